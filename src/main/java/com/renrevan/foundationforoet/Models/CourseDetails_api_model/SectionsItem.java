/*
 * Models one section of a course. Gson fills the fields from the section's JSON object, and
 * lessons holds that section's LessonsItem entries, which callers reach through getLessons. The
 * int counters and completedLessonNumber default to 0 when their keys are missing, and lessons
 * defaults to null.
 */
package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionsItem {

    @SerializedName("course_id")
    private String courseId;

    @SerializedName("completed_lesson_number")
    private int completedLessonNumber;

    /**
     * lesson_counter_starts and lesson_counter_ends arrive as separate ints, and nothing here
     * keeps them consistent with each other or with the size of lessons.
     */
    @SerializedName("lesson_counter_starts")
    private int lessonCounterStarts;

    @SerializedName("total_duration")
    private String totalDuration;

    @SerializedName("user_validity")
    private boolean userValidity;

    @SerializedName("id")
    private String id;

    @SerializedName("lesson_counter_ends")
    private int lessonCounterEnds;

    @SerializedName("title")
    private String title;

    /**
     * order is a string, so sorting sections with String.compareTo puts "10" before "2". Numeric
     * order needs the values parsed, for example with Integer.parseInt.
     */
    @SerializedName("order")
    private String order;

    @SerializedName("lessons")
    private List<LessonsItem> lessons;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCompletedLessonNumber(int completedLessonNumber) {
        this.completedLessonNumber = completedLessonNumber;
    }

    public int getCompletedLessonNumber() {
        return completedLessonNumber;
    }

    public void setLessonCounterStarts(int lessonCounterStarts) {
        this.lessonCounterStarts = lessonCounterStarts;
    }

    public int getLessonCounterStarts() {
        return lessonCounterStarts;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setUserValidity(boolean userValidity) {
        this.userValidity = userValidity;
    }

    public boolean isUserValidity() {
        return userValidity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLessonCounterEnds(int lessonCounterEnds) {
        this.lessonCounterEnds = lessonCounterEnds;
    }

    public int getLessonCounterEnds() {
        return lessonCounterEnds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setLessons(List<LessonsItem> lessons) {
        this.lessons = lessons;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no lessons key.
     */
    public List<LessonsItem> getLessons() {
        return lessons;
    }
}
