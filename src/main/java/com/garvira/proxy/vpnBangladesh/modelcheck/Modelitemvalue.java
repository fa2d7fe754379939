/*
 * Has the same fields and accessors as ChangeValueItem, but the two classes share no type, so
 * moving data between them means copying it field by field. Every field stays null until its
 * setter is called, and no setter checks its value.
 */
package com.garvira.proxy.vpnBangladesh.modelcheck;

import android.graphics.drawable.Drawable;

public class Modelitemvalue {
    String appNameVale;
    String packageNameValue;
    /**
     * Keeps a reference to the Drawable for as long as this item lives.
     */
    Drawable iconValue;
    /**
     * The q and t pairs are stored separately from the first pair and from each other.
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
