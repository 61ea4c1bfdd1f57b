package com.renrevan.foundationforoet.Models.QuizQues_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 */
public class QuizQuestionsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<DataItem> data;

    public String getStatus() {
        return status;
    }

    public List<DataItem> getData() {
        return data;
    }
}
