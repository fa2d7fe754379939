/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter writes one
 * key with apply, which updates memory at once and disk later. Every instance opens the file by
 * name, so instances made in different places see the same values, and tests write the same keys
 * straight into PREFS_NAME.
 */
package com.garvira.proxy.vpnBangladesh.localData;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.proxy.vpnBangladesh.utils.ApplicationConstant;

/**
 * The app's settings, kept in one SharedPreferences file. Strings default to "", the base and git
 * URLs to the configuration domain, and ads to enabled.
 */
public class SetLocalPreferences {
    /**
     * Public so that tests and other code can open the same file by name; changing it loses the
     * stored settings.
     */
    public static final String PREFS_NAME = "vpn_local_preferences";

    private final SharedPreferences preferences;

    public SetLocalPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String defaultUrl() {
        // Built on each call from ApplicationConstant.DOMAIN_URL, with the trailing slash that a
        // Retrofit base URL needs.
        return "https://" + ApplicationConstant.DOMAIN_URL + "/";
    }

    public void setUserLocation(String location) {
        preferences.edit().putString("userLocation", location).apply();
    }

    public void setLocationImage(int drawableId) {
        preferences.edit().putInt("locationImage", drawableId).apply();
    }

    public int getLocationImage() {
        // Returns 0 when no image was saved; HomeActivity then keeps the flag view's current
        // image.
        return preferences.getInt("locationImage", 0);
    }

    public boolean getAddEnable() {
        // Ads stay on unless this key was set to false; AdsTest turns them off by writing the key
        // directly.
        return preferences.getBoolean("addEnable", true);
    }

    public boolean getInterstitialAddEnable() {
        return preferences.getBoolean("interstitialAddEnable", true);
    }

    public String getUserName() {
        // Empty rather than null when never set, so a check for a stored value must test for
        // empty.
        return preferences.getString("userName", "");
    }

    public void setUserName(String userName) {
        preferences.edit().putString("userName", userName).apply();
    }

    public String getUserPassword() {
        return preferences.getString("userPassword", "");
    }

    public void setUserPassword(String userPassword) {
        preferences.edit().putString("userPassword", userPassword).apply();
    }

    public String getUserDomain() {
        return preferences.getString("userDomain", "");
    }

    public void setFastSwitch(boolean fast) {
        preferences.edit().putBoolean("fastSwitch", fast).apply();
    }

    public String getBaseUrl() {
        // ConnectTest shows the stored value being replaced by a fetched one after the base URL
        // fails.
        return preferences.getString("baseUrl", defaultUrl());
    }

    public void setBaseUrl(String baseUrl) {
        preferences.edit().putString("baseUrl", baseUrl).apply();
    }

    public String getGitBaseUrl() {
        return preferences.getString("gitBaseUrl", defaultUrl());
    }

    public void setGitBaseUrl(String gitBaseUrl) {
        preferences.edit().putString("gitBaseUrl", gitBaseUrl).apply();
    }

    public String getStartUserDomain() {
        // The start values have no setters here; they are read from keys written elsewhere, as
        // ConnectTest does directly.
        return preferences.getString("startUserDomain", "");
    }

    public String getStartUserName() {
        return preferences.getString("startUserName", "");
    }

    public String getStartUserPass() {
        return preferences.getString("startUserPass", "");
    }

    public String getMyIp() {
        // The last recorded address. ConnectTest shows that when it is unchanged, the stored
        // profile is reused and no profile request is made.
        return preferences.getString("myIp", "");
    }

    public void setMyIp(String myIp) {
        preferences.edit().putString("myIp", myIp).apply();
    }

    public boolean getBlock() {
        return preferences.getBoolean("block", false);
    }

    public void setBlock(boolean block) {
        preferences.edit().putBoolean("block", block).apply();
    }
}
