package com.renrevan.foundationforoet.Models.FreeCourse_purchase_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of free_course_purchase_api and paid_course_purchase_api. success is the text "true" or
 * "false", so callers compare it as a String.
 */
public class FreeCoursePurchaseResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
