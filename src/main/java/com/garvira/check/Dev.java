/*
 * Bundles three independent pairs of an app-name string and a package-name string, marked by no
 * suffix, a q suffix and a t suffix, plus one Drawable icon. Each field has a getter that returns
 * it and a setter that overwrites it, with no checks, defaults or links between fields.
 */
package com.garvira.check;

import android.graphics.drawable.Drawable;

public class Dev {
    String appNameVale;
    String packageNameValue;
    /**
     * One icon serves the whole object; the q and t pairs have no icon of their own.
     */
    Drawable iconValue;

    String appNameValeq;
    String packageNameValueq;

    String appNameValet;
    String packageNameValuet;

    public String getAppNameVale() {
        return appNameVale;
    }

    /**
     * Like every setter here, it stores whatever reference it receives, so passing null clears the
     * value.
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
