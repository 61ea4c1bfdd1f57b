/*
 * Describes a lesson together with the subject and chapter it belongs to: names, ids and a subject
 * icon, all as strings. It implements Serializable so an instance can be written whole into a Java
 * serialization stream and read back.
 */
package com.renrevan.foundationforoet.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping fields changes it and makes previously serialized instances fail to read back.
 */
public class Lession_model implements Serializable {
     String lession_name;
     String lession_num;
     String lession_id;

    String subjectname,sub_id,chaptername,chap_id,sub_icon;


    /**
     * Leaves every field null; the setters are then the only way to fill it.
     */
    public Lession_model() {
    }

    public String getSub_icon() {
        return sub_icon;
    }

    public void setSub_icon(String sub_icon) {
        this.sub_icon = sub_icon;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getLession_name() {
        return lession_name;
    }

    public void setLession_name(String lession_name) {
        this.lession_name = lession_name;
    }

    public String getLession_num() {
        return lession_num;
    }

    public void setLession_num(String lession_num) {
        this.lession_num = lession_num;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public String getLession_id() {
        return lession_id;
    }

    public void setLession_id(String lession_id) {
        this.lession_id = lession_id;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getChap_id() {
        return chap_id;
    }

    public void setChap_id(String chap_id) {
        this.chap_id = chap_id;
    }


    /**
     * All eight parameters are strings, so passing them out of order compiles without error.
     */
    public Lession_model(String lession_name, String lession_num, String lession_id, String subjectname, String sub_id, String chaptername, String chap_id, String sub_icon) {
        this.lession_name = lession_name;
        this.lession_num = lession_num;
        this.lession_id = lession_id;
        this.subjectname = subjectname;
        this.sub_id = sub_id;
        this.chaptername = chaptername;
        this.chap_id = chap_id;
        this.sub_icon=sub_icon;
    }
}
