/*
 * Holds the same name, package and icon fields as the other holders, but only the q pair and
 * appNameValet have public accessors.
 */
package com.garvira.proxy.online;

import android.graphics.drawable.Drawable;

public class AiValue {
    /**
     * appNameVale, packageNameValue, iconValue and packageNameValuet have no getter or setter, so
     * only code in com.garvira.proxy.online can reach them.
     */
    String appNameVale;
    String packageNameValue;
    Drawable iconValue;

    String appNameValeq;
    String packageNameValueq;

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

    String appNameValet;
    String packageNameValuet;
}
