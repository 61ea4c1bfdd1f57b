/*
 * Records one quiz question with its number, score, text and id, the correct answer, and the
 * user's answer text and id, plus a review-later marker. It can be built whole through the
 * seven-argument constructor or empty and filled with setters.
 */
package com.renrevan.foundationforoet.Models;

public class QuestionAnswerModel {
    int quesno, score;
    /**
     * Not taken by either constructor, so it stays null until setReviewlater is called.
     */
    String reviewlater;

    public String getReviewlater() {
        return reviewlater;
    }

    public void setReviewlater(String reviewlater) {
        this.reviewlater = reviewlater;
    }

    String correctans, userans, useransid,question,questionid;

    /**
     * Leaves quesno and score at 0 and all strings null.
     */
    public QuestionAnswerModel() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Several string parameters sit next to each other, so mixing up correctans, userans and
     * useransid still compiles.
     */
    public QuestionAnswerModel(int quesno, int score, String correctans, String userans, String useransid, String question, String questionid) {
        this.quesno = quesno;
        this.score = score;
        this.correctans = correctans;
        this.userans = userans;
        this.useransid = useransid;
        this.question=question;
        this.questionid=questionid;
    }

    public int getQuesno() {
        return quesno;
    }

    public void setQuesno(int quesno) {
        this.quesno = quesno;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCorrectans() {
        return correctans;
    }

    public void setCorrectans(String correctans) {
        this.correctans = correctans;
    }

    public String getUserans() {
        return userans;
    }

    public void setUserans(String userans) {
        this.userans = userans;
    }

    public String getUseransid() {
        return useransid;
    }

    public void setUseransid(String useransid) {
        this.useransid = useransid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }
}
