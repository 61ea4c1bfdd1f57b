/*
 * Top-level reply that Gson builds from JSON holding a microcategoey array plus success and
 * message strings. The array elements become GameCategoryModels.MicrocategoeyItem objects, so
 * their is_lock is read as text.
 */
package com.renrevan.foundationforoet.Models.GameMicroResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameMicroResponse{

	/**
	 * Fully qualified because this package has its own MicrocategoeyItem, and this list does not
	 * use that one.
	 */
	@SerializedName("microcategoey")
	private List<com.renrevan.foundationforoet.Models.GameCategoryModels.MicrocategoeyItem> microcategoey;

	@SerializedName("success")
	private String success;

	@SerializedName("message")
	private String message;

	public void setMicrocategoey(List<com.renrevan.foundationforoet.Models.GameCategoryModels.MicrocategoeyItem> microcategoey){
		this.microcategoey = microcategoey;
	}

	public List<com.renrevan.foundationforoet.Models.GameCategoryModels.MicrocategoeyItem> getMicrocategoey(){
		return microcategoey;
	}

	public void setSuccess(String success){
		this.success = success;
	}

	public String getSuccess(){
		return success;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	@Override
 	public String toString(){
		return 
			"GameMicroResponse{" + 
			"microcategoey = '" + microcategoey + '\'' + 
			",success = '" + success + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
