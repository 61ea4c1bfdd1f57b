/*
 * Maps a single course inside a category's course list, carrying id, name, description, thumbnail,
 * price, section count, a purchase flag and a nested Progress object. Gson fills the fields by
 * key, and the accessors only read or replace them.
 */
package com.renrevan.foundationforoet.Models.Allcourse_api_model;

import com.google.gson.annotations.SerializedName;

public class CourseItem{

	@SerializedName("total_section")
	private int totalSection;

	@SerializedName("thumbnail")
	private String thumbnail;

	@SerializedName("course_name")
	private String courseName;

	/**
	 * Price arrives and stays as text; nothing here parses it to a number.
	 */
	@SerializedName("price")
	private String price;

	/**
	 * Defaults to false when the key is absent, so a missing flag reads as not purchased.
	 */
	@SerializedName("purchased")
	private boolean purchased;

	/**
	 * Null if the response has no progress object, so callers of getProgress must check before
	 * reading its counts.
	 */
	@SerializedName("progress")
	private Progress progress;

	@SerializedName("course_id")
	private String courseId;
	@SerializedName("description")
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCourseId(String courseId){
		this.courseId = courseId;
	}

	public String getCourseId(){
		return courseId;
	}

	public void setTotalSection(int totalSection){
		this.totalSection = totalSection;
	}

	public int getTotalSection(){
		return totalSection;
	}

	public void setThumbnail(String thumbnail){
		this.thumbnail = thumbnail;
	}

	public String getThumbnail(){
		return thumbnail;
	}

	public void setPurchased(boolean purchased){
		this.purchased = purchased;
	}

	public boolean isPurchased(){
		return purchased;
	}

	public void setCourseName(String courseName){
		this.courseName = courseName;
	}

	public String getCourseName(){
		return courseName;
	}

	public void setPrice(String price){
		this.price = price;
	}

	public String getPrice(){
		return price;
	}

	public void setProgress(Progress progress){
		this.progress = progress;
	}

	public Progress getProgress(){
		return progress;
	}
}
