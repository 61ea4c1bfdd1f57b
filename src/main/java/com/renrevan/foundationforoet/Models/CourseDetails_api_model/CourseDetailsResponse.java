package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * success is the text "true" or "false", so callers compare it as a String.
 */
public class CourseDetailsResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    private List<DataItem> data;

    public String getSuccess() {
        return success;
    }

    public List<DataItem> getData() {
        return data;
    }
}
