/*
 * Plain holder for an app name, package name and icon, plus two more name and package pairs marked
 * by the q and t suffixes, each with an unchecked getter and setter. Fields stay null until set.
 * It holds a reference to the Drawable for as long as the item lives.
 */
package com.garvira.proxy.vpnBangladesh.modelcheck;

import android.graphics.drawable.Drawable;

public class ChangeValueItem {
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    String appNameVale;
    String packageNameValue;
    Drawable iconValue;
    /**
     * The q and t pairs are independent of the first pair; setting one never changes another.
     */
    String appNameValeq;
    String packageNameValueq;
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
