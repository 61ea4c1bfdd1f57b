package com.renrevan.foundationforoet.Models.TermsModel;

import com.google.gson.annotations.SerializedName;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 * data holds the terms text.
 */
public class TermsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
