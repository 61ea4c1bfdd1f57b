package com.renrevan.foundationforoet.Models.Banner_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One banner. type "webview" opens url; otherwise course_id names the course to open.
 * Gson writes the same keys it reads, so the object round-trips through the "data" pref.
 */
public class DataItem {

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("course_id")
    private String courseId;

    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private String type;

    @SerializedName("banner")
    private List<BannerItem> banner;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public List<BannerItem> getBanner() {
        return banner;
    }
}
