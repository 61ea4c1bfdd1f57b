package com.renrevan.foundationforoet.Models.Submit_quiz_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 */
public class SubmitQuizResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
