/*
 * Models one course record from a course-details JSON response as a plain bean. Gson matches each
 * JSON key to the field carrying that @SerializedName, sets the private fields directly, and
 * callers then read values through the getters. The record nests further models: sections holds
 * SectionsItem entries, each with its own LessonsItem list, while files and pictures point to
 * FilesItem and Pictures objects. No method computes or checks anything; each getter returns the
 * stored field and each setter overwrites it. Keys absent from the JSON leave objects and lists
 * null, booleans false and ints 0.
 */
package com.renrevan.foundationforoet.Models.CourseDetails_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

    @SerializedName("short_description")
    private String shortDescription;

    @SerializedName("date_added")
    private String dateAdded;

    @SerializedName("meta_description")
    private String metaDescription;

    /**
     * Held as a real boolean, unlike the string flags below, so the JSON must send true or false;
     * Gson also accepts the quoted text "true", but a quoted "1" reads as false and a bare number
     * fails to parse.
     */
    @SerializedName("is_wishlisted")
    private boolean isWishlisted;

    /**
     * This field and the other flag fields apart from is_wishlisted and is_enrolled stay raw
     * strings, so whatever token the server sends is kept verbatim and each caller must compare
     * the text itself; a JSON number here is kept as its digits, so 1 becomes "1".
     */
    @SerializedName("is_admin")
    private String isAdmin;

    @SerializedName("is_enrolled")
    private boolean isEnrolled;

    @SerializedName("discount_flag")
    private String discountFlag;

    @SerializedName("shareable_link")
    private String shareableLink;

    /**
     * Prices are kept as text exactly as sent, so 49.99 becomes "49.99". Any arithmetic or
     * comparison needs parsing first, and an empty or null value must be handled before parsing.
     */
    @SerializedName("discounted_price")
    private String discountedPrice;

    @SerializedName("title")
    private String title;

    /**
     * Gson reads this count from a JSON number or from a quoted integer such as "12". A fractional
     * value like 12.5 makes parsing fail, and a missing key leaves 0, which looks the same as a
     * real zero.
     */
    @SerializedName("total_enrollment")
    private int totalEnrollment;

    @SerializedName("is_free_course")
    private String isFreeCourse;

    /**
     * Null when the key is absent, not an empty list, so iterate only after a null check.
     */
    @SerializedName("files")
    private List<FilesItem> files;


    @SerializedName("is_top_course")
    private String isTopCourse;

    @SerializedName("course_overview_provider")
    private String courseOverviewProvider;

    @SerializedName("id")
    private String id;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("description")
    private String description;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("number_of_ratings")
    private int numberOfRatings;

    @SerializedName("section")
    private String section;

    @SerializedName("instructor_name")
    private String instructorName;

    /**
     * Nested object mapped into Pictures; null when the JSON omits it or sends null.
     */
    @SerializedName("pictures")
    private Pictures pictures;

    @SerializedName("status")
    private String status;

    /**
     * The plain string lists (outcomes, requirements, includes) are filled in JSON array order,
     * and each one stays null when its key is missing.
     */
    @SerializedName("outcomes")
    private List<String> outcomes;

    @SerializedName("sub_category_id")
    private String subCategoryId;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("price")
    private String price;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("requirements")
    private List<String> requirements;

    /**
     * Top of the nested course tree: each SectionsItem here carries its own lessons list, so
     * walking sections and then their lessons visits the lessons in the order the JSON lists them.
     */
    @SerializedName("sections")
    private List<SectionsItem> sections;

    @SerializedName("visibility")
    private String visibility;

    @SerializedName("validity")
    private String validity;

    @SerializedName("meta_keywords")
    private String metaKeywords;

    /**
     * Stored as an int, so a fractional rating such as 4.5 in the JSON fails to parse rather than
     * being rounded; numberOfRatings follows the same rule.
     */
    @SerializedName("rating")
    private int rating;

    @SerializedName("includes")
    private List<String> includes;

    @SerializedName("language")
    private String language;

    @SerializedName("level")
    private String level;



    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    /**
     * setWishlisted/isWishlisted and setIsWishlisted/isIsWishlisted read and write the same field,
     * so a change made through either pair is seen by both; the same holds for the two enrolled
     * pairs.
     */
    public boolean isWishlisted() {
        return isWishlisted;
    }

    public void setWishlisted(boolean wishlisted) {
        isWishlisted = wishlisted;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object's list.
     */
    public List<FilesItem> getFiles() {
        return files;
    }

    /**
     * Keeps the passed reference without copying, so later edits to the caller's list show up here
     * too.
     */
    public void setFiles(List<FilesItem> files) {
        this.files = files;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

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

    public void setShareableLink(String shareableLink) {
        this.shareableLink = shareableLink;
    }

    public String getShareableLink() {
        return shareableLink;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setIsWishlisted(boolean isWishlisted) {
        this.isWishlisted = isWishlisted;
    }

    public boolean isIsWishlisted() {
        return isWishlisted;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCourseOverviewProvider(String courseOverviewProvider) {
        this.courseOverviewProvider = courseOverviewProvider;
    }

    public String getCourseOverviewProvider() {
        return courseOverviewProvider;
    }

    public void setOutcomes(List<String> outcomes) {
        this.outcomes = outcomes;
    }

    public List<String> getOutcomes() {
        return outcomes;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRequirements(List<String> requirements) {
        this.requirements = requirements;
    }

    public List<String> getRequirements() {
        return requirements;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setIsFreeCourse(String isFreeCourse) {
        this.isFreeCourse = isFreeCourse;
    }

    public String getIsFreeCourse() {
        return isFreeCourse;
    }

    public void setIsTopCourse(String isTopCourse) {
        this.isTopCourse = isTopCourse;
    }

    public String getIsTopCourse() {
        return isTopCourse;
    }

    public void setIncludes(List<String> includes) {
        this.includes = includes;
    }

    public List<String> getIncludes() {
        return includes;
    }

    public void setSections(List<SectionsItem> sections) {
        this.sections = sections;
    }

    public List<SectionsItem> getSections() {
        return sections;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setIsEnrolled(boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public boolean isIsEnrolled() {
        return isEnrolled;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setInstructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
