/*
 * Maps a course's progress from JSON: completed lessons, total lessons and an overall progress
 * figure, each read as an int.
 */
package com.renrevan.foundationforoet.Models.Allcourse_api_model;

import com.google.gson.annotations.SerializedName;

public class Progress{

	@SerializedName("number_of_completed_lessons")
	private int numberOfCompletedLessons;

	/**
	 * Stored as sent, not derived from the lesson counts; a ratio built from them must handle
	 * numberOfLessons being 0, its value when the key is missing.
	 */
	@SerializedName("course_progress")
	private int courseProgress;

	@SerializedName("number_of_lessons")
	private int numberOfLessons;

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
