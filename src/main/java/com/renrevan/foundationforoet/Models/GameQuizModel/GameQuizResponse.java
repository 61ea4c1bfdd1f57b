package com.renrevan.foundationforoet.Models.GameQuizModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * success is the text "true" or "false", so callers compare it as a String.
 */
public class GameQuizResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("game")
    private List<GameItem> game;

    public String getSuccess() {
        return success;
    }

    public List<GameItem> getGame() {
        return game;
    }
}
