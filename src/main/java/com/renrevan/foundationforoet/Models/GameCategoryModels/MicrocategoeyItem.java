/*
 * Describes one entry Gson reads from JSON with keys such as id, name, thumbnail, subcategory_id,
 * coins_needed and is_lock. Every value is held as a String, including the ones that look numeric.
 * The accessors only copy values in and out of the fields.
 */
package com.renrevan.foundationforoet.Models.GameCategoryModels;

import com.google.gson.annotations.SerializedName;

public class MicrocategoeyItem{

	@SerializedName("thumbnail")
	private String thumbnail;

	@SerializedName("subcategory_id")
	private String subcategoryId;

	@SerializedName("id")
	private String id;

	@SerializedName("date_added")
	private String dateAdded;

	/**
	 * Kept as text, so turning it into a number to compare with a coin total is left to the
	 * caller, who also gets null when the key is absent.
	 */
	@SerializedName("coins_needed")
	private String coins_needed;

	public String getIs_lock() {
		return is_lock;
	}

	public void setIs_lock(String is_lock) {
		this.is_lock = is_lock;
	}

	/**
	 * Stored as a String here, while the class of the same name in GameMicroResponse reads is_lock
	 * as an int.
	 */
	@SerializedName("is_lock")

	private String is_lock;

	public String getCoins_needed() {
		return coins_needed;
	}

	public void setCoins_needed(String coins_needed) {
		this.coins_needed = coins_needed;
	}

	@SerializedName("name")
	private String name;

	public void setThumbnail(String thumbnail){
		this.thumbnail = thumbnail;
	}

	public String getThumbnail(){
		return thumbnail;
	}

	public void setSubcategoryId(String subcategoryId){
		this.subcategoryId = subcategoryId;
	}

	public String getSubcategoryId(){
		return subcategoryId;
	}

	public void setDateAdded(String dateAdded){
		this.dateAdded = dateAdded;
	}

	public String getDateAdded(){
		return dateAdded;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}
}
