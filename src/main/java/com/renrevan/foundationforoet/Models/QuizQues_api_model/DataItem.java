/*
 * Describes one quiz question as Gson reads it from JSON. Every field is held as a String exactly
 * as sent, including the option count and the position.
 */
package com.renrevan.foundationforoet.Models.QuizQues_api_model;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    /**
     * The option count is text and is never checked against options, which is itself a single
     * String. Splitting or counting the options is left to callers.
     */
    @SerializedName("number_of_options")
    private String numberOfOptions;

    @SerializedName("correct_answers")
    private String correctAnswers;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("options")
    private String options;

    @SerializedName("quiz_id")
    private String quizId;

    /**
     * Because order is a String, sorting questions by it is lexical, so "10" comes before "2". A
     * numeric sort must parse it with Integer.parseInt first.
     */
    @SerializedName("order")
    private String order;

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setNumberOfOptions(String numberOfOptions) {
        this.numberOfOptions = numberOfOptions;
    }

    public String getNumberOfOptions() {
        return numberOfOptions;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptions() {
        return options;
    }

    public void setCorrectAnswers(String correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }
}
