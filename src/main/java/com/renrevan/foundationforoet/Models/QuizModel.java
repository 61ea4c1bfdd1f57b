/*
 * Pairs a question page number with the number of the answer the user picked, both as ints.
 */
package com.renrevan.foundationforoet.Models;

public class QuizModel {

    int question_page_number, user_ans_number;

    public QuizModel(int question_page_number, int user_ans_number) {
        this.question_page_number = question_page_number;
        this.user_ans_number = user_ans_number;
    }

    /**
     * Both values default to 0, which a reader cannot tell apart from an explicit 0 passed to the
     * other constructor.
     */
    public QuizModel() {
    }

    public int getQuestion_page_number() {
        return question_page_number;
    }

    public void setQuestion_page_number(int question_page_number) {
        this.question_page_number = question_page_number;
    }

    public int getUser_ans_number() {
        return user_ans_number;
    }

    public void setUser_ans_number(int user_ans_number) {
        this.user_ans_number = user_ans_number;
    }
}
