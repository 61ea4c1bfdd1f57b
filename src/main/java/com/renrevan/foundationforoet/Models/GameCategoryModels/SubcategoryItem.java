/*
 * Holds one game subcategory as Gson fills it from the JSON keys, with every field, ids included,
 * kept as a String.
 */
package com.renrevan.foundationforoet.Models.GameCategoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * A game subcategory. parent is the id of its CategoryItem; date_added reads "yyyy-MM-dd HH:mm:ss".
 */
public class SubcategoryItem {

    @SerializedName("id")
    private String id;

    @SerializedName("parent")
    private String parent;

    @SerializedName("name")
    private String name;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * Stored as the raw text; nothing in this class parses it into a date.
     */
    @SerializedName("date_added")
    private String dateAdded;

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDateAdded() {
        return dateAdded;
    }
}
