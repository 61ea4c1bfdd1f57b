/*
 * Bundles one answered question: the question text, the user's answer, the correct answer, and the
 * question and answer ids, all strings set together through the single constructor.
 */
package com.renrevan.foundationforoet.Models;

public class CorrectAnswer_Model {
    /**
     * Package-private, so other classes in this package can read or write these directly without
     * the setters.
     */
    String questiondata,userans,correctans, quesid, ansid;

    public CorrectAnswer_Model(String questiondata, String userans, String correctans, String quesid, String ansid) {
        this.questiondata = questiondata;
        this.userans = userans;
        this.correctans = correctans;
        this.quesid = quesid;
        this.ansid = ansid;
    }

    public String
    getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }

    public String getAnsid() {
        return ansid;
    }

    public void setAnsid(String ansid) {
        this.ansid = ansid;
    }

    public String getQuestiondata() {
        return questiondata;
    }

    public void setQuestiondata(String questiondata) {
        this.questiondata = questiondata;
    }

    public String getUserans() {
        return userans;
    }

    public void setUserans(String userans) {
        this.userans = userans;
    }

    public String getCorrectans() {
        return correctans;
    }

    public void setCorrectans(String correctans) {
        this.correctans = correctans;
    }
}
