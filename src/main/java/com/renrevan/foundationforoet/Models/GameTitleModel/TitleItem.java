package com.renrevan.foundationforoet.Models.GameTitleModel;

import com.google.gson.annotations.SerializedName;

/**
 * One game title. Every field except count_of_questions is a String, so pass_mark, coins and the
 * time parts need parsing before arithmetic.
 */
public class TitleItem{

	@SerializedName("date_added")
	private String dateAdded;

	@SerializedName("pass_mark")
	private String passMark;

	@SerializedName("thumbnail")
	private String thumbnail;

	/**
	 * hours, minutes and seconds are three separate strings. Read as one duration, "1", "30" and
	 * "15" give 1*3600 + 30*60 + 15 = 5415 seconds.
	 */
	@SerializedName("hours")
	private String hours;

	@SerializedName("seconds")
	private String seconds;

	@SerializedName("coins")
	private String coins;

	@SerializedName("minutes")
	private String minutes;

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

	public void setDateAdded(String dateAdded){
		this.dateAdded = dateAdded;
	}

	public String getDateAdded(){
		return dateAdded;
	}

	public void setPassMark(String passMark){
		this.passMark = passMark;
	}

	public String getPassMark(){
		return passMark;
	}

	public void setThumbnail(String thumbnail){
		this.thumbnail = thumbnail;
	}

	public String getThumbnail(){
		return thumbnail;
	}

	public void setHours(String hours){
		this.hours = hours;
	}

	public String getHours(){
		return hours;
	}

	public void setSeconds(String seconds){
		this.seconds = seconds;
	}

	public String getSeconds(){
		return seconds;
	}

	public void setCoins(String coins){
		this.coins = coins;
	}

	public String getCoins(){
		return coins;
	}

	public void setMinutes(String minutes){
		this.minutes = minutes;
	}

	public String getMinutes(){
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

	public int getCountOfQuestions(){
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

	@Override
 	public String toString(){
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
