/*
 * Same-named twin of the GameCategoryModels item that adds unlock_tasks and reads is_lock as an
 * int instead of a String. Gson maps each JSON key onto a field. GameMicroResponse's list holds
 * the other package's type, not this one.
 */
package com.renrevan.foundationforoet.Models.GameMicroResponse;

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

	@SerializedName("unlock_tasks")
	private String unlockTasks;

	@SerializedName("name")
	private String name;

	/**
	 * An int, so an absent key gives 0, and a JSON value Gson cannot read as a number makes
	 * parsing fail.
	 */
	@SerializedName("is_lock")
	private int isLock;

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

	public void setIsLock(int isLock){
		this.isLock = isLock;
	}

	public int getIsLock(){
		return isLock;
	}

	public void setUnlockTasks(String unlockTasks){
		this.unlockTasks = unlockTasks;
	}

	public String getUnlockTasks(){
		return unlockTasks;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"MicrocategoeyItem{" + 
			"subcategory_id = '" + subcategoryId + '\'' + 
			",date_added = '" + dateAdded + '\'' + 
			",thumbnail = '" + thumbnail + '\'' + 
			",name = '" + name + '\'' + 
			",is_lock = '" + isLock + '\'' + 
			",unlock_tasks = '" + unlockTasks + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
