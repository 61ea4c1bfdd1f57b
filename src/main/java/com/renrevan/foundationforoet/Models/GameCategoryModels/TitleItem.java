/*
 * Holds one title record read from JSON: Gson matches each @SerializedName key to its private
 * field, and the getters and setters then expose those values to the rest of the app. No field is
 * checked or derived, so values stay exactly as received or set, and toString prints them for
 * logging.
 */
package com.renrevan.foundationforoet.Models.GameCategoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * One game title. count_of_questions, pass_mark and the time parts are ints; coins and is_lock
 * stay Strings, so they are compared or parsed as text.
 */
public class TitleItem{

	/**
	 * A key missing from the JSON leaves its field at the Java default, null for Strings and 0 for
	 * ints, so a title without pass_mark reads as a pass mark of 0.
	 */
	@SerializedName("date_added")
	private String dateAdded;

	@SerializedName("pass_mark")
	private int passMark;

	@SerializedName("thumbnail")
	private String thumbnail;

	/**
	 * hours, minutes and seconds are three separate ints. Read as one duration, 1, 30 and 15 give
	 * 1*3600 + 30*60 + 15 = 5415 seconds.
	 */
	@SerializedName("hours")
	private int hours;

	@SerializedName("seconds")
	private int seconds;

	@SerializedName("coins")
	private String coins;

	/**
	 * Nothing limits minutes or seconds to 0–59, so 90 minutes is kept as is and adds 5400 seconds
	 * when the parts are summed.
	 */
	@SerializedName("minutes")
	private int minutes;

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private String id;

	@SerializedName("count_of_questions")
	private int countOfQuestions;

	@SerializedName("tag")
	private String tag;

	@SerializedName("microcategory_id")
	private String microcategoryId;

	/**
	 * This class has no setter for isLock, so only deserialization or reflection fills it.
	 */
	@SerializedName("is_lock")
	private String isLock;

	public void setDateAdded(String dateAdded){
		this.dateAdded = dateAdded;
	}

	public String getDateAdded(){
		return dateAdded;
	}

	public void setPassMark(int passMark){
		this.passMark = passMark;
	}

	/**
	 * Some getters keep the JSON underscore form (getPass_mark, getCount_of_questions, getIs_lock)
	 * while their setters do not, so callers must use these exact names.
	 */
	public int getPass_mark(){
		return passMark;
	}

	public void setThumbnail(String thumbnail){
		this.thumbnail = thumbnail;
	}

	public String getThumbnail(){
		return thumbnail;
	}

	public void setHours(int hours){
		this.hours = hours;
	}

	public int getHours(){
		return hours;
	}

	public void setSeconds(int seconds){
		this.seconds = seconds;
	}

	public int getSeconds(){
		return seconds;
	}

	public void setCoins(String coins){
		this.coins = coins;
	}

	public String getCoins(){
		return coins;
	}

	public void setMinutes(int minutes){
		this.minutes = minutes;
	}

	public int getMinutes(){
		return minutes;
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

	public void setCountOfQuestions(int countOfQuestions){
		this.countOfQuestions = countOfQuestions;
	}

	public int getCount_of_questions(){
		return countOfQuestions;
	}

	public void setTag(String tag){
		this.tag = tag;
	}

	public String getTag(){
		return tag;
	}

	public void setMicrocategoryId(String microcategoryId){
		this.microcategoryId = microcategoryId;
	}

	public String getMicrocategoryId(){
		return microcategoryId;
	}

	public String getIs_lock(){
		return isLock;
	}

	@Override
 	public String toString(){
		// Every value is wrapped in quotes, ints included, and twelve of the thirteen fields are
		// printed, with is_lock left out.
		return 
			"TitleItem{" + 
			"date_added = '" + dateAdded + '\'' + 
			",pass_mark = '" + passMark + '\'' + 
			",thumbnail = '" + thumbnail + '\'' + 
			",hours = '" + hours + '\'' + 
			",seconds = '" + seconds + '\'' + 
			",coins = '" + coins + '\'' + 
			",minutes = '" + minutes + '\'' + 
			",name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",count_of_questions = '" + countOfQuestions + '\'' + 
			",tag = '" + tag + '\'' + 
			",microcategory_id = '" + microcategoryId + '\'' + 
			"}";
		}
}
