package com.renrevan.foundationforoet.Models.Lession_progress_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 */
public class LessionProgressResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
