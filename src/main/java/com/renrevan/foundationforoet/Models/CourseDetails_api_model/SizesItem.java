/*
 * Holds one preview size's picture link with a play button, which Gson fills from the
 * "link_with_play_button" key.
 */
package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * One preview picture size.
 */
public class SizesItem {

    @SerializedName("link_with_play_button")
    private String linkWithPlayButton;

    public String getLinkWithPlayButton() {
        return linkWithPlayButton;
    }
}
