/*
 * Holds app-wide settings as mutable static fields; the profile fields stay null until assigned,
 * and BASIC_CALL is a path beginning with a slash.
 */
package com.garvira.proxy.vpnBangladesh.utils;

public class ApplicationConstant {

    public static String PROFILE_USERNAME;
    public static String PROFILE_PASSWORD;
    public static String TURBO_PROFILE;
    public static String DOMAIN_URL = "vpn-config.example";
    public static String VPN_NAME = "VPN";
    public static String BASIC_CALL = "/sampleowner/samplerepo/master/configdata/bdnewfast.json";
    public static String BASIC_CALL_GIT = "https://raw.githubusercontent.com";



}
