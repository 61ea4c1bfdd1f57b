package com.renrevan.foundationforoet.Models.GameCategoryModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * success is the text "true" or "false", so callers compare it as a String.
 * total_coins is kept as a String; Gson also reads a JSON number into it.
 */
public class GameCategoryResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("total_coins")
    private String total_coins;

    @SerializedName("category")
    private List<CategoryItem> category;

    @SerializedName("subcategory")
    private List<SubcategoryItem> subcategory;

    @SerializedName("microcategoey")
    private List<MicrocategoeyItem> microcategoey;

    @SerializedName("title")
    private List<TitleItem> title;

    public String getSuccess() {
        return success;
    }

    public String getTotal_coins() {
        return total_coins;
    }

    public List<CategoryItem> getCategory() {
        return category;
    }

    public List<SubcategoryItem> getSubcategory() {
        return subcategory;
    }

    public List<MicrocategoeyItem> getMicrocategoey() {
        return microcategoey;
    }

    public List<TitleItem> getTitle() {
        return title;
    }
}
