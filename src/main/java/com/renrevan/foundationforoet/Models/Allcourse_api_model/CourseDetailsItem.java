/*
 * Holds one category from the all-courses JSON, filled by Gson through the SerializedName keys:
 * the category id and name plus its list of CourseItem entries, reached from DataItem's
 * course_details list.
 */
package com.renrevan.foundationforoet.Models.Allcourse_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailsItem{

	@SerializedName("category_id")
	private String categoryId;

	/**
	 * Null when the response omits the course key, since Gson leaves unmatched fields at their
	 * defaults.
	 */
	@SerializedName("course")
	private List<CourseItem> course;

	@SerializedName("category")
	private String category;

	public void setCategoryId(String categoryId){
		this.categoryId = categoryId;
	}

	public String getCategoryId(){
		return categoryId;
	}

	public void setCourse(List<CourseItem> course){
		this.course = course;
	}

	public List<CourseItem> getCourse(){
		return course;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}
}
