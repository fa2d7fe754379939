/*
 * A network check and Retrofit factories shared across the app; each call builds a new Retrofit
 * instance.
 */
package com.garvira.proxy.vpnBangladesh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VpnCommonUtils {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Retrofit on url, reading JSON answers with Gson. url must end with a slash.
     */
    public static Retrofit getBaseUrlRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Returns the same kind of Retrofit as getBaseUrlRetrofit.
     */
    public static Retrofit getBaseNormal(String url) {
        return getBaseUrlRetrofit(url);
    }
}
