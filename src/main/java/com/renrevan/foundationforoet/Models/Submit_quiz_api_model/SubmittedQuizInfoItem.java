/*
 * Per-question result inside a submitted quiz. It maps the singular and plural forms of both the
 * submitted-answer key and the correct-answer key to separate String fields. Nothing here decides
 * which form the response fills, so a reader should check both.
 */
package com.renrevan.foundationforoet.Models.Submit_quiz_api_model;

import com.google.gson.annotations.SerializedName;

public class SubmittedQuizInfoItem{

	/**
	 * A plain int, so an absent key reads as 0 and cannot be told apart from a sent 0.
	 */
	@SerializedName("submitted_answer_status")
	private int submittedAnswerStatus;

	@SerializedName("submitted_answer")
	private String submittedAnswer;

	/**
	 * Kept apart from submittedAnswer because Gson matches keys exactly; both stay as raw strings
	 * with no parsing into a list.
	 */
	@SerializedName("submitted_answers")
	private String submittedAnswers;

	@SerializedName("correct_answer")
	private String correctAnswer;

	@SerializedName("correct_answers")
	private String correctAnswers;

	/**
	 * Kept as a String, so matching it against question ids elsewhere must compare text rather
	 * than numbers.
	 */
	@SerializedName("question_id")
	private String questionId;

	public void setSubmittedAnswerStatus(int submittedAnswerStatus){
		this.submittedAnswerStatus = submittedAnswerStatus;
	}

	public int getSubmittedAnswerStatus(){
		return submittedAnswerStatus;
	}

	public void setSubmittedAnswer(String submittedAnswer){
		this.submittedAnswer = submittedAnswer;
	}

	public String getSubmittedAnswer(){
		return submittedAnswer;
	}

	public void setSubmittedAnswers(String submittedAnswers){
		this.submittedAnswers = submittedAnswers;
	}

	public String getSubmittedAnswers(){
		return submittedAnswers;
	}

	public void setCorrectAnswer(String correctAnswer){
		this.correctAnswer = correctAnswer;
	}

	public String getCorrectAnswer(){
		return correctAnswer;
	}

	public void setCorrectAnswers(String correctAnswers){
		this.correctAnswers = correctAnswers;
	}

	public String getCorrectAnswers(){
		return correctAnswers;
	}

	public void setQuestionId(String questionId){
		this.questionId = questionId;
	}

	public String getQuestionId(){
		return questionId;
	}
}
