/*
 * Holds the image of one banner entry, which Gson reads from its "image" key.
 */
package com.renrevan.foundationforoet.Models.Banner_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a banner.
 */
public class BannerItem {

    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
