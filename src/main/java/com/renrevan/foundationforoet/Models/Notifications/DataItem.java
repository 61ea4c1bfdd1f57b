/*
 * Gson fills the four string fields from the title, description, date and image keys of one
 * notification in the server's list. With no setters and no constructor, values arrive only
 * through deserialization, and missing keys stay null.
 */
package com.renrevan.foundationforoet.Models.Notifications;

import com.google.gson.annotations.SerializedName;

/**
 * One notification from the server. An empty image hides the picture.
 */
public class DataItem {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
