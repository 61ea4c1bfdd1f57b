/*
 * Result of a quiz submission as decoded by Gson: two totals plus one entry per question in
 * submittedQuizInfo. Missing numeric keys decode to 0 and a missing list to null.
 */
package com.renrevan.foundationforoet.Models.Submit_quiz_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("total_questions")
	private int  totalQuestions;

	/**
	 * Each element carries one question's submitted and correct answers. The list size is not
	 * checked against totalQuestions anywhere here.
	 */
	@SerializedName("submitted_quiz_info")
	private List<SubmittedQuizInfoItem> submittedQuizInfo;

	@SerializedName("total_correct_answers")
	private int totalCorrectAnswers;

	public void setTotalQuestions(int totalQuestions){
		this.totalQuestions = totalQuestions;
	}

	public int getTotalQuestions(){
		return totalQuestions;
	}

	public void setSubmittedQuizInfo(List<SubmittedQuizInfoItem> submittedQuizInfo){
		this.submittedQuizInfo = submittedQuizInfo;
	}

	public List<SubmittedQuizInfoItem> getSubmittedQuizInfo(){
		return submittedQuizInfo;
	}

	public void setTotalCorrectAnswers(int totalCorrectAnswers){
		this.totalCorrectAnswers = totalCorrectAnswers;
	}

	public int getTotalCorrectAnswers(){
		return totalCorrectAnswers;
	}
}
