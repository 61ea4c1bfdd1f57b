package com.renrevan.foundationforoet.Models;

import com.google.gson.annotations.SerializedName;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 */
public class VersionCodeResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("version_code")
    private int versionCode;

    public String getStatus() {
        return status;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
