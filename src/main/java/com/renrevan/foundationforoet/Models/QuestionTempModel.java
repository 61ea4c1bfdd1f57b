package com.renrevan.foundationforoet.Models;

/**
 * One lesson-quiz question held in the temporary question table. It adds the options, a string
 * holding a JSON array of option texts, to the question fields of QuestionAnswerModel.
 */
public class QuestionTempModel extends QuestionAnswerModel {
    String options;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
