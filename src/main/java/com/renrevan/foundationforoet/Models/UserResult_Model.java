/*
 * Pairs a question id with the id of the answer the user chose, both strings; there is no
 * no-argument constructor, so each instance starts from both values.
 */
package com.renrevan.foundationforoet.Models;

public class UserResult_Model {
    String quesid,useransid;

    public UserResult_Model(String quesid, String useransid) {
        this.quesid = quesid;
        this.useransid = useransid;
    }

    public String getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }

    public String getUseransid() {
        return useransid;
    }

    public void setUseransid(String useransid) {
        this.useransid = useransid;
    }
}
