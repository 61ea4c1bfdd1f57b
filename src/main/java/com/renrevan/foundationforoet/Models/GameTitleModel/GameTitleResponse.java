/*
 * Reply that Gson builds from JSON with a title array, success and message strings, and an int
 * total_coins. The title elements are TitleItem objects from the GameCategoryModels package.
 */
package com.renrevan.foundationforoet.Models.GameTitleModel;

import com.google.gson.annotations.SerializedName;
import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;

import java.util.List;

public class GameTitleResponse{

	@SerializedName("title")
	private List<TitleItem> title;

	@SerializedName("success")
	private String success;

	/**
	 * Read as an int, unlike the String coins_needed on category items, and an absent key leaves
	 * 0.
	 */
	@SerializedName("total_coins")
	private int totalCoins;

	@SerializedName("message")
	private String message;

	public void setSuccess(String success){
		this.success = success;
	}

	public String getSuccess(){
		return success;
	}

	public void setTotalCoins(int totalCoins){
		this.totalCoins = totalCoins;
	}

	public int getTotalCoins(){
		return totalCoins;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public List<TitleItem> getTitle(){
		return title;
	}

	public void setTitle(List<TitleItem> title) {
		this.title = title;
	}

	@Override
 	public String toString(){
		return 
			"GameTitleResponse{" + 
			"success = '" + success + '\'' + 
			",total_coins = '" + totalCoins + '\'' + 
			",message = '" + message + '\'' +
			",title = '" + title + '\'' +
			"}";
		}
}
