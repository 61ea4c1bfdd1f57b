/*
 * Holds a game category's id, name and thumbnail, filled by Gson from keys of the same names. Gson
 * sets the private fields directly, so there are no setters and the values are only read back.
 */
package com.renrevan.foundationforoet.Models.GameCategoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * A top-level game category.
 */
public class CategoryItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("thumbnail")
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
