package com.renrevan.foundationforoet.Models.PhoneModel;

import com.google.gson.annotations.SerializedName;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 */
public class PhoneResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
