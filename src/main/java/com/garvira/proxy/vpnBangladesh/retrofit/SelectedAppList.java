/*
 * Gson model mapping the JSON keys name and package onto appName and packageName, with plain
 * accessors.
 */
package com.garvira.proxy.vpnBangladesh.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedAppList {

    @Expose
    @SerializedName("name")
    private String appName;

    @Expose
    @SerializedName("package")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
