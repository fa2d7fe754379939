package com.garvira.proxy.vpnBangladesh.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getId/setId hold the JSON name field and getText/setText the package field, despite the accessor
 * names.
 */
public class SelectedAppList {

    @Expose
    @SerializedName("name")
    private String appName;

    @Expose
    @SerializedName("package")
    private String pakageName;

    public String getId() {
        return appName;
    }

    public void setId(String id) {
        this.appName = id;
    }

    public String getText() {
        return pakageName;
    }

    public void setText(String text) {
        this.pakageName = text;
    }

}
