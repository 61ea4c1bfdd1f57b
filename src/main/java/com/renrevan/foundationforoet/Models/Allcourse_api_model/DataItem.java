/*
 * Sits at the top of the all-courses model: wraps the course_details array, which Gson turns into
 * a list of CourseDetailsItem categories, or null if the key is absent.
 */
package com.renrevan.foundationforoet.Models.Allcourse_api_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("course_details")
	private List<CourseDetailsItem> courseDetails;

	public void setCourseDetails(List<CourseDetailsItem> courseDetails){
		this.courseDetails = courseDetails;
	}

	public List<CourseDetailsItem> getCourseDetails(){
		return courseDetails;
	}
}
