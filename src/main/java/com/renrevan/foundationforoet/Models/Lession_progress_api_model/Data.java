/*
 * Holds one course's lesson-progress figures as Gson reads them from JSON. Gson fills the four
 * fields directly by reflection through the @SerializedName keys, and nothing here computes or
 * checks a value.
 */
package com.renrevan.foundationforoet.Models.Lession_progress_api_model;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("course_id")
	private String courseId;

	/**
	 * The counts are stored independently of one another. A key missing from the JSON leaves its
	 * int at 0, so a missing value looks the same as a real zero.
	 */
	@SerializedName("course_progress")
	private int courseProgress;

	@SerializedName("number_of_completed_lessons")
	private int numberOfCompletedLessons;

	@SerializedName("number_of_lessons")
	private int numberOfLessons;

	public void setCourseId(String courseId){
		this.courseId = courseId;
	}

	public String getCourseId(){
		return courseId;
	}

	public void setCourseProgress(int courseProgress){
		this.courseProgress = courseProgress;
	}

	public int getCourseProgress(){
		return courseProgress;
	}

	public void setNumberOfCompletedLessons(int numberOfCompletedLessons){
		this.numberOfCompletedLessons = numberOfCompletedLessons;
	}

	public int getNumberOfCompletedLessons(){
		return numberOfCompletedLessons;
	}

	public void setNumberOfLessons(int numberOfLessons){
		this.numberOfLessons = numberOfLessons;
	}

	public int getNumberOfLessons(){
		return numberOfLessons;
	}
}
