/*
 * Describes one element of the submitted_game_info array. Gson maps each snake_case JSON key onto
 * a field through @SerializedName, and the accessors only read and write those fields. The fields
 * are declared after the accessors, which changes nothing for Gson or for Java.
 */
package com.renrevan.foundationforoet.Models.GameAnsModel;

import com.google.gson.annotations.SerializedName;

public class SubmittedGameInfoItem{

	@SerializedName("question")
	private String question;

	@SerializedName("answer_description")
	private String answer_description;

	public String getQuestion() {
		return question;
	}
    public String getAnswer_description() {
		return answer_description;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setAnswer_description(String answer_description) {
		this.answer_description = answer_description;
	}

	public void setSubmittedAnswerStatus(int submittedAnswerStatus) {
		this.submittedAnswerStatus = submittedAnswerStatus;
	}

	public int getSubmittedAnswerStatus() {
		return submittedAnswerStatus;
	}

	public void setSubmittedAnswer(String submittedAnswer) {
		this.submittedAnswer = submittedAnswer;
	}

	public String getSubmittedAnswer() {
		return submittedAnswer;
	}

	public void setSubmittedAnswers(String submittedAnswers) {
		this.submittedAnswers = submittedAnswers;
	}

	public String getSubmittedAnswers() {
		return submittedAnswers;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswers(String correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	public String getCorrectAnswers() {
		return correctAnswers;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionId() {
		return questionId;
	}

	/**
	 * Parsed as an int, so Gson throws if the JSON gives a value it cannot read as a number, and
	 * an absent key leaves 0.
	 */
	@SerializedName("submitted_answer_status")
	private int submittedAnswerStatus;

	@SerializedName("submitted_answer")
	private String submittedAnswer;

	/**
	 * Kept apart from submitted_answer: the two keys fill two separate fields, and nothing here
	 * copies one into the other.
	 */
	@SerializedName("submitted_answers")
	private String submittedAnswers;

	@SerializedName("correct_answer")
	private String correctAnswer;

	/**
	 * Split the same way as submitted_answer(s): correct_answer and correct_answers are filled
	 * independently, and either may be null.
	 */
	@SerializedName("correct_answers")
	private String correctAnswers;

	@SerializedName("question_id")
	private String questionId;
}
