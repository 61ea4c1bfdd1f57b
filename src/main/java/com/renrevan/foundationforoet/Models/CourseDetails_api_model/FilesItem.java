package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * One video file of a course or lesson. height is the quality in pixels (240, 360, 540 or 720).
 */
public class FilesItem {

    @SerializedName("height")
    private int height;

    @SerializedName("link")
    private String link;

    public int getHeight() {
        return height;
    }

    public String getLink() {
        return link;
    }
}
