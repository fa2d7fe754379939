/*
 * Repeats the field layout of OnlineChange in the same package: three name and package string
 * pairs (unsuffixed, q, t) and one Drawable icon. Each has a plain getter and an overwriting
 * setter.
 */
package com.garvira.proxy.online;

import android.graphics.drawable.Drawable;

public class OnlineDetails {
    /**
     * These fields are package-private, so classes in com.garvira.proxy.online may set them
     * directly and skip the setters.
     */
    String appNameVale;
    String packageNameValue;
    Drawable iconValue;

    String appNameValeq;
    String packageNameValueq;

    /**
     * The t pair is independent of the other two; no method copies values between pairs.
     */
    String appNameValet;
    String packageNameValuet;

    public String getAppNameVale() {
        return appNameVale;
    }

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
     * Assigns the reference only; the icon is never loaded, resized or copied here.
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
