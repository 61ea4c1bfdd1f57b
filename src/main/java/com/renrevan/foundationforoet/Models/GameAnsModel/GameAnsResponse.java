package com.renrevan.foundationforoet.Models.GameAnsModel;

import com.google.gson.annotations.SerializedName;

/**
 * status is the text "true" or "false", so callers compare it as a String.
 */
public class GameAnsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
