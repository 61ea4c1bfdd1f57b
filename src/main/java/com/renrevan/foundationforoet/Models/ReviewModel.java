package com.renrevan.foundationforoet.Models;

public class ReviewModel {

    int quesno;
    String reviewed;
    public ReviewModel(int quesno, String reviewed) {
        this.quesno = quesno;
        this.reviewed = reviewed;
    }

    public ReviewModel() {
        this.quesno = quesno;
        this.reviewed = reviewed;


    }

    /**
     * getId and setId read and write quesno. There is no getQuesno, so the question number is
     * exposed only under the name id.
     */
    public int getId() {
        return quesno;
    }

    public void setId(int quesno) {
        this.quesno = quesno;
    }

    public String getReviewed() {
        return reviewed;
    }

    public void setReviewed(String reviewed) {
        this.reviewed = reviewed;
    }
}
