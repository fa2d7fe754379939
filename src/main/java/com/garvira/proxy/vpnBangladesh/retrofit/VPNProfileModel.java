/*
 * Gson fills this from the JSON answer using the serialized names. There are only getters, so the
 * values are read-only after parsing.
 */
package com.garvira.proxy.vpnBangladesh.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of fast/secure.php. Gson leaves redirect and error false when their keys are missing.
 */
public class VPNProfileModel {
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("domain")
    private String domain;

    @Expose
    @SerializedName("redirect")
    private boolean redirect;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("error")
    private boolean error;

    @Expose
    @SerializedName("errorLog")
    private String errorLog;

    /**
     * String fields are null when their keys are absent from the answer.
     */
    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }

    public boolean getRedirect() {
        return redirect;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean getError() {
        return error;
    }

    public String getErrorLog() {
        return errorLog;
    }
}
