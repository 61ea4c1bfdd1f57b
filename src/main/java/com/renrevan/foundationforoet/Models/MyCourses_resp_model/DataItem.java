/*
 * Carries one course entry from a course-list JSON response, with each field bound to a snake_case
 * key by @SerializedName. Gson fills the fields by reflection without calling the setters. Values
 * pass through unchanged, and no field is derived from another. Flags, ids, prices and dates stay
 * as strings, while enrollment, rating, completion and the lesson counts are ints. Callers in
 * other packages must import this class by package, because the search and quiz responses use
 * classes with the same DataItem name.
 */
package com.renrevan.foundationforoet.Models.MyCourses_resp_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

    @SerializedName("short_description")
    private String shortDescription;

    @SerializedName("total_enrollment")
    private int totalEnrollment;

    /**
     * Kept as a String, so any test of this flag must compare text with equals. Gson turns a JSON
     * boolean or number here into its text form rather than rejecting it.
     */
    @SerializedName("is_admin")
    private String isAdmin;

    @SerializedName("date_added")
    private String dateAdded;

    /**
     * Gson reads this with an int conversion. A numeric string such as "4" is accepted, but a
     * fractional value such as 4.5 cannot be held exactly, so parsing fails instead of rounding.
     */
    @SerializedName("rating")
    private int rating;

    @SerializedName("discount_flag")
    private String discountFlag;

    @SerializedName("course_overview_provider")
    private String courseOverviewProvider;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * Kept as raw text with no format applied, so any date handling must parse it first.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("meta_keywords")
    private String metaKeywords;

    /**
     * Both prices are text, so arithmetic or comparison needs an explicit parse first. Compared as
     * strings, "100" sorts before "90".
     */
    @SerializedName("price")
    private String price;

    /**
     * Stored as given, with no link to the two lesson counts below. A caller wanting a ratio must
     * compute it and guard against a total of 0. For example, 3 of 12 lessons gives 3 * 100 / 12 =
     * 25 in int arithmetic.
     */
    @SerializedName("completion")
    private int completion;

    @SerializedName("discounted_price")
    private String discountedPrice;

    @SerializedName("total_number_of_completed_lessons")
    private int totalNumberOfCompletedLessons;

    /**
     * A key that is absent or null leaves this list null rather than empty, so callers iterating
     * it need a null check.
     */
    @SerializedName("requirements")
    private List<String> requirements;

    @SerializedName("visibility")
    private String visibility;

    @SerializedName("video_url")
    private String videoUrl;

    /**
     * Follows the same null rule as requirements.
     */
    @SerializedName("outcomes")
    private List<String> outcomes;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("is_free_course")
    private String isFreeCourse;

    @SerializedName("language")
    private String language;

    @SerializedName("status")
    private String status;

    @SerializedName("title")
    private String title;

    /**
     * If this key is missing it stays 0, so any percentage computed from it would divide by zero.
     */
    @SerializedName("total_number_of_lessons")
    private int totalNumberOfLessons;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("sub_category_id")
    private String subCategoryId;

    @SerializedName("description")
    private String description;

    @SerializedName("instructor_name")
    private String instructorName;

    @SerializedName("meta_description")
    private String metaDescription;

    @SerializedName("level")
    private String level;

    @SerializedName("is_top_course")
    private String isTopCourse;

    @SerializedName("shareable_link")
    private String shareableLink;

    /**
     * Defaults to 0 when absent, so a course with no ratings cannot be told apart from one whose
     * count was not sent.
     */
    @SerializedName("number_of_ratings")
    private int numberOfRatings;

    @SerializedName("section")
    private String section;

    /**
     * Setters only assign and do no validation. They serve code that builds or adjusts an
     * instance, since Gson writes the fields directly.
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setTotalEnrollment(int totalEnrollment) {
        this.totalEnrollment = totalEnrollment;
    }

    public int getTotalEnrollment() {
        return totalEnrollment;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setCourseOverviewProvider(String courseOverviewProvider) {
        this.courseOverviewProvider = courseOverviewProvider;
    }

    public String getCourseOverviewProvider() {
        return courseOverviewProvider;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public int getCompletion() {
        return completion;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setTotalNumberOfCompletedLessons(int totalNumberOfCompletedLessons) {
        this.totalNumberOfCompletedLessons = totalNumberOfCompletedLessons;
    }

    public int getTotalNumberOfCompletedLessons() {
        return totalNumberOfCompletedLessons;
    }

    /**
     * Stores the caller's list reference itself, and getRequirements hands that same reference
     * back, so a change made through either side is seen by the other. setOutcomes and getOutcomes
     * share their list the same way.
     */
    public void setRequirements(List<String> requirements) {
        this.requirements = requirements;
    }

    public List<String> getRequirements() {
        return requirements;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setOutcomes(List<String> outcomes) {
        this.outcomes = outcomes;
    }

    public List<String> getOutcomes() {
        return outcomes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setIsFreeCourse(String isFreeCourse) {
        this.isFreeCourse = isFreeCourse;
    }

    public String getIsFreeCourse() {
        return isFreeCourse;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTotalNumberOfLessons(int totalNumberOfLessons) {
        this.totalNumberOfLessons = totalNumberOfLessons;
    }

    public int getTotalNumberOfLessons() {
        return totalNumberOfLessons;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setInstructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setIsTopCourse(String isTopCourse) {
        this.isTopCourse = isTopCourse;
    }

    public String getIsTopCourse() {
        return isTopCourse;
    }

    public void setShareableLink(String shareableLink) {
        this.shareableLink = shareableLink;
    }

    public String getShareableLink() {
        return shareableLink;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }
}
