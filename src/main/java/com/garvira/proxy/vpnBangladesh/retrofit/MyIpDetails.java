/*
 * Gson model for the whoami.php reply, mapping its block and youare keys.
 */
package com.garvira.proxy.vpnBangladesh.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyIpDetails {
    @Expose
    @SerializedName("block")
    private boolean block;

    @Expose
    @SerializedName("youare")
    private String youare;

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public String getYouare() {
        return youare;
    }

    public void setYouare(String youare) {
        this.youare = youare;
    }
}
