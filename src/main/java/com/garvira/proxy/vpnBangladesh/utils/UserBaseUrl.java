/*
 * Mutable holder whose setter stores the given string in databaseUrl.
 */
package com.garvira.proxy.vpnBangladesh.utils;

public class UserBaseUrl {

    public String databaseUrl;

    public void setStrBaseUrl(String strBaseUrl) {
        this.databaseUrl = strBaseUrl;
    }
}
