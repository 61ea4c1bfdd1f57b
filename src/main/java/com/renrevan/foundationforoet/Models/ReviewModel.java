/*
 * Links a question number to a reviewed marker held as a string; the no-argument constructor
 * leaves them at 0 and null until the setters run.
 */
package com.renrevan.foundationforoet.Models;

public class ReviewModel {

    int quesno;
    String reviewed;
    public ReviewModel(int quesno, String reviewed) {
        this.quesno = quesno;
        this.reviewed = reviewed;
    }

    public ReviewModel() {
    }

    public int getQuesno() {
        return quesno;
    }

    public void setQuesno(int quesno) {
        this.quesno = quesno;
    }

    public String getReviewed() {
        return reviewed;
    }

    public void setReviewed(String reviewed) {
        this.reviewed = reviewed;
    }
}
