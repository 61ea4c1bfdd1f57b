/*
 * Holds one quiz question that Gson reads from JSON: title, audio, options, number_of_options,
 * correct_answers, id and gametitle_id, all as Strings. The setters and getters only pass values
 * through, so nothing here checks that options and number_of_options agree.
 */
package com.renrevan.foundationforoet.Models.GameQuizModel;

import com.google.gson.annotations.SerializedName;

public class GameItem{

	/**
	 * A String even though it counts options, so callers that need a number must parse it.
	 */
	@SerializedName("number_of_options")
	private String numberOfOptions;

	@SerializedName("audio")
	private String audio;

	@SerializedName("correct_answers")
	private String correctAnswers;

	@SerializedName("gametitle_id")
	private String gametitleId;

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	/**
	 * A single String for all options; splitting it into separate choices is not done in this
	 * class.
	 */
	@SerializedName("options")
	private String options;

	public void setGametitleId(String gametitleId){
		this.gametitleId = gametitleId;
	}

	public String getGametitleId(){
		return gametitleId;
	}

	public void setNumberOfOptions(String numberOfOptions){
		this.numberOfOptions = numberOfOptions;
	}

	public String getNumberOfOptions(){
		return numberOfOptions;
	}

	public void setOptions(String options){
		this.options = options;
	}

	public String getOptions(){
		return options;
	}

	public void setCorrectAnswers(String correctAnswers){
		this.correctAnswers = correctAnswers;
	}

	public String getCorrectAnswers(){
		return correctAnswers;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setAudio(String audio){
		this.audio = audio;
	}

	public String getAudio(){
		return audio;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}
}
