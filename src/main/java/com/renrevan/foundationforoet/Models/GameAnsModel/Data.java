/*
 * Holds the summary Gson builds from a JSON object with the keys submitted_game_info,
 * total_questions, total_correct_answers and total_coins. Each @SerializedName maps one key onto a
 * field, and the getters and setters only read and write those fields. Gson fills the fields
 * directly, so a key missing from the JSON leaves an int at 0 and the list null.
 */
package com.renrevan.foundationforoet.Models.GameAnsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("submitted_game_info")
	private List<SubmittedGameInfoItem> submittedGameInfo;

	@SerializedName("total_questions")
	private int totalQuestions;

	@SerializedName("total_correct_answers")
	private int totalCorrectAnswers;

	public int getTotal_coins() {
		return total_coins;
	}

	public void setTotal_coins(int total_coins) {
		this.total_coins = total_coins;
	}

	@SerializedName("total_coins")
	private int total_coins;

	public void setTotalQuestions(int totalQuestions){
		this.totalQuestions = totalQuestions;
	}

	public int getTotalQuestions(){
		return totalQuestions;
	}

	public void setSubmittedGameInfo(List<SubmittedGameInfoItem> submittedGameInfo){
		this.submittedGameInfo = submittedGameInfo;
	}

	public List<SubmittedGameInfoItem> getSubmittedGameInfo(){
		return submittedGameInfo;
	}

	public void setTotalCorrectAnswers(int totalCorrectAnswers){
		this.totalCorrectAnswers = totalCorrectAnswers;
	}

	public int getTotalCorrectAnswers(){
		return totalCorrectAnswers;
	}
}
