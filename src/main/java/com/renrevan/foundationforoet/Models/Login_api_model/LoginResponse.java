package com.renrevan.foundationforoet.Models.Login_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login_api, logincheck_api and userprofile_api. status is the text "true" or "false",
 * so callers compare it as a String. logincheck_api may send only status and message, leaving
 * data null.
 */
public class LoginResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
