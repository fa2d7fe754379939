/*
 * Stores three app-name and package-name string pairs (unsuffixed, q and t) and one Drawable icon.
 * Each is exposed through a getter that returns the field and a setter that replaces it without
 * validation.
 */
package com.garvira.proxy.online;

import android.graphics.drawable.Drawable;

public class OnlineChange {

    /**
     * Fields are package-private, so code in com.garvira.proxy.online can change them without the
     * setters. The setters are not the only write path.
     */
    String appNameVale;
    String packageNameValue;
    Drawable iconValue;

    /**
     * The q pair is separate storage; writing it leaves the unsuffixed and t fields untouched.
     */
    String appNameValeq;
    String packageNameValueq;

    String appNameValet;
    String packageNameValuet;

    public String getAppNameVale() {
        return appNameVale;
    }

    /**
     * Setters keep the argument as given, so null or an empty string is stored and returned
     * unchanged.
     */
    public void setAppNameVale(String appNameVale) {
        this.appNameVale = appNameVale;
    }

    public String getPackageNameValue() {
        return packageNameValue;
    }

    public void setPackageNameValue(String packageNameValue) {
        this.packageNameValue = packageNameValue;
    }

    public Drawable getIconValue() {
        return iconValue;
    }

    /**
     * The object holds the caller's Drawable reference rather than a copy.
     */
    public void setIconValue(Drawable iconValue) {
        this.iconValue = iconValue;
    }

    public String getAppNameValeq() {
        return appNameValeq;
    }

    public void setAppNameValeq(String appNameValeq) {
        this.appNameValeq = appNameValeq;
    }

    public String getPackageNameValueq() {
        return packageNameValueq;
    }

    public void setPackageNameValueq(String packageNameValueq) {
        this.packageNameValueq = packageNameValueq;
    }

    public String getAppNameValet() {
        return appNameValet;
    }

    public void setAppNameValet(String appNameValet) {
        this.appNameValet = appNameValet;
    }

    public String getPackageNameValuet() {
        return packageNameValuet;
    }

    public void setPackageNameValuet(String packageNameValuet) {
        this.packageNameValuet = packageNameValuet;
    }
}
