package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Preview pictures of a video, one entry per size.
 */
public class Pictures {

    @SerializedName("sizes")
    private List<SizesItem> sizes;

    public List<SizesItem> getSizes() {
        return sizes;
    }
}
