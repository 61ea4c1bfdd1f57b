/*
 * Serves as a list item for two kinds of entry: a simple course with a name and an int image, and
 * a lesson with video, type, number, completion, attachment and preview data. Which fields are
 * filled depends on the constructor used; the rest stay null or 0 until a setter assigns them.
 * Getters and setters store and return references, so the files list and Pictures object are
 * shared with whoever passed them in.
 */
package com.renrevan.foundationforoet.Models;

import com.renrevan.foundationforoet.Models.CourseDetails_api_model.FilesItem;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.Pictures;

import java.util.List;

public class Course {
    /**
     * Neither constructor sets coursedesc or progress; they are only assigned through their
     * setters.
     */
    String coursedesc;
    /**
     * Progress is kept as a string here, unlike the int fields of the Progress API model.
     */
    String progress;

    public String getLession_id() {
        return lession_id;
    }

    public void setLession_id(String lession_id) {
        this.lession_id = lession_id;
    }

    String lession_id;
    String videourl;
    String videoduration;
    String course_lessiontype;

    String coursename, course_lessionnum, course_lessionname, course_completed;
    /**
     * Left at 0 by the lesson constructor and set only by the two-argument one.
     */
    int image;
    List<FilesItem> files;

    Pictures pictures;

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    String attachment_url;

    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }



    public List<FilesItem> getFiles() {
        return files;
    }

    public void setFiles(List<FilesItem> files) {
        this.files = files;
    }

    /**
     * Leaves all lesson fields, files, pictures and attachment null, so their getters return null
     * on these instances.
     */
    public Course(String coursename, int image) {
        this.coursename = coursename;
        this.image = image;
    }

    /**
     * Parameter order differs from the field declarations: the lesson name comes first, then video
     * url and duration, type, number and completion. Since most parameters are strings, swapping
     * two at a call site still compiles and silently stores values in the wrong fields. coursename
     * and image are not set here.
     */
    public Course(String course_lessionname, String videourl, String videoduration, String course_lessiontype, String course_lessionnum, String course_completed, String lession_id, List<FilesItem> files, Pictures pictures, String attachment_url, String preview,  String fileimage, String download) {
        this.videourl = videourl;
        this.course_lessiontype=course_lessiontype;
        this.course_lessionnum = course_lessionnum;
        this.course_lessionname = course_lessionname;
        this.videoduration = videoduration;
        this.course_completed = course_completed;
        this.lession_id = lession_id;
        this.files = files;
        this.pictures = pictures;
        this.attachment_url = attachment_url;
        this.preview=preview;
        this.fileimage=fileimage;
        this.download=download;

    }
    /**
     * Declared below the constructor that assigns them; a field's position in the class body does
     * not affect that.
     */
    String preview,fileimage,download;


    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }



    public String getFileimage() {
        return fileimage;
    }

    public void setFileimage(String fileimage) {
        this.fileimage = fileimage;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }


    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideoduration() {
        return videoduration;
    }

    public void setVideoduration(String videoduration) {
        this.videoduration = videoduration;
    }

    public String getCourse_lessiontype() {
        return course_lessiontype;
    }

    public void setCourse_lessiontype(String course_lessiontype) {
        this.course_lessiontype = course_lessiontype;
    }

    public String getCourse_lessionnum() {
        return course_lessionnum;
    }

    public void setCourse_lessionnum(String course_lessionnum) {
        this.course_lessionnum = course_lessionnum;
    }

    public String getCourse_lessionname() {
        return course_lessionname;
    }

    public void setCourse_lessionname(String course_lessionname) {
        this.course_lessionname = course_lessionname;
    }

    public String getCourse_completed() {
        return course_completed;
    }

    public void setCourse_completed(String course_completed) {
        this.course_completed = course_completed;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }


    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getCoursedesc() {
        return coursedesc;
    }

    public void setCoursedesc(String coursedesc) {
        this.coursedesc = coursedesc;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
