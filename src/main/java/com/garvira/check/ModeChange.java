/*
 * Carries the same set of fields as Dev: three name and package string pairs, keyed by no suffix,
 * q and t, plus one Drawable icon. Each field has a getter and a plain overwriting setter.
 */
package com.garvira.check;

import android.graphics.drawable.Drawable;

public class ModeChange {
    String appNameVale;
    String packageNameValue;
    Drawable iconValue;

    String appNameValeq;
    String packageNameValueq;

    /**
     * These accessors use fields declared further down; Java resolves field names across the whole
     * class body, so moving the declarations would change nothing.
     */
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
        // Keeps the caller's Drawable object itself, so later changes to that object show through
        // getIconValue.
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
}
