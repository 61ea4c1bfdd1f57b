/*
 * Models one lesson inside a course section. Gson fills the private fields from the lesson's JSON
 * object by their @SerializedName keys, and callers read them through the getters. Besides text
 * such as title, summary and duration, the lesson carries its own FilesItem list and a Pictures
 * object. sectionId and courseId hold the ids that link it to a section and a course, as strings.
 */
package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonsItem {

    @SerializedName("summary")
    private String summary;

    @SerializedName("preview")
    private String preview;

    @SerializedName("course_id")
    private String courseId;

    /**
     * Unlike isCompleted, preview and download, which stay raw strings, this flag must arrive as a
     * JSON boolean or as the quoted text "true" or "false".
     */
    @SerializedName("user_validity")
    private boolean userValidity;

    @SerializedName("title")
    private String title;

    @SerializedName("is_completed")
    private String isCompleted;

    @SerializedName("attachment_url")
    private String attachmentUrl;

    @SerializedName("video_type")
    private String videoType;

    @SerializedName("pictures")
    private Pictures pictures;

    /**
     * Kept as the text the server sends, so durations must be parsed before they can be added or
     * compared.
     */
    @SerializedName("duration")
    private String duration;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("section_id")
    private String sectionId;

    /**
     * Null when the key is absent; the getter hands back this same list reference.
     */
    @SerializedName("files")
    private List<FilesItem> files;

    /**
     * Typed as Object, so Gson picks the runtime type from the JSON shape. An object becomes a
     * LinkedTreeMap, an array an ArrayList, a number a Double (7 reads as 7.0), a string a String,
     * and null stays null. Callers must check the type before casting.
     */
    @SerializedName("attachment")
    private Object attachment;

    @SerializedName("download")
    private String download;

    @SerializedName("lesson_type")
    private String lessonType;

    @SerializedName("attachment_type")
    private String attachmentType;

    @SerializedName("image")
    private String image;

    /**
     * Ids are strings, so comparing two lessons needs equals rather than ==.
     */
    @SerializedName("id")
    private String id;

    public List<FilesItem> getFiles() {
        return files;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public void setFiles(List<FilesItem> files) {
        this.files = files;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setUserValidity(boolean userValidity) {
        this.userValidity = userValidity;
    }

    public boolean isUserValidity() {
        return userValidity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public Object getAttachment() {
        return attachment;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
