/*
 * Holds the combined start-up payload that Gson fills from one response: lists of all courses,
 * banners and the user's own courses. Each list reuses the item class of a separate per-endpoint
 * model package, so items decoded here have the same fields as those decoded by the single-purpose
 * calls. A key absent from the JSON leaves its list null.
 */
package com.renrevan.foundationforoet.Models.StartAppDataModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("all_courses")
	private List<com.renrevan.foundationforoet.Models.Allcourse_api_model.DataItem> allCourses;

	@SerializedName("banners")
	private List<com.renrevan.foundationforoet.Models.Banner_api_model.DataItem> banners;

	@SerializedName("my_courses")
	private List<com.renrevan.foundationforoet.Models.MyCourses_resp_model.DataItem> myCourses;

	public void setAllCourses(List<com.renrevan.foundationforoet.Models.Allcourse_api_model.DataItem> allCourses){
		this.allCourses = allCourses;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made by a caller are seen by
	 * every later caller.
	 */
	public List<com.renrevan.foundationforoet.Models.Allcourse_api_model.DataItem> getAllCourses(){
		return allCourses;
	}

	public void setMyCourses(List<com.renrevan.foundationforoet.Models.MyCourses_resp_model.DataItem> myCourses){
		this.myCourses = myCourses;
	}

	public List<com.renrevan.foundationforoet.Models.MyCourses_resp_model.DataItem> getMyCourses(){
		return myCourses;
	}

	public List<com.renrevan.foundationforoet.Models.Banner_api_model.DataItem> getBanners() {
		return banners;
	}

	public void setBanners(List<com.renrevan.foundationforoet.Models.Banner_api_model.DataItem> banners) {
		this.banners = banners;
	}
}
