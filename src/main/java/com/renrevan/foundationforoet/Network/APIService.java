/*
 * Retrofit interface that declares every backend call, each one a relative path resolved against
 * the base URL of the Retrofit instance that creates the service. Each method returns a Call that
 * sends nothing until execute or enqueue is called on it. Methods marked @FormUrlEncoded send
 * their @Field arguments as a form body, and Retrofit omits a field whose value is null. Most
 * calls identify the user by an auth_token field. The phone and notification calls send user_id
 * instead, and the two login calls send an email plus device data.
 */
package com.renrevan.foundationforoet.Network;

import com.renrevan.foundationforoet.Models.Allcourse_api_model.AllCourseResponse;
import com.renrevan.foundationforoet.Models.Banner_api_model.BannerResponse;
import com.renrevan.foundationforoet.Models.ContactModel.ContactResponse;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.CourseDetailsResponse;
import com.renrevan.foundationforoet.Models.FreeCourse_purchase_api_model.FreeCoursePurchaseResponse;
import com.renrevan.foundationforoet.Models.GameAnsModel.GameAnsResponse;
import com.renrevan.foundationforoet.Models.GameCategoryModels.GameCategoryResponse;
import com.renrevan.foundationforoet.Models.GameMicroResponse.GameMicroResponse;
import com.renrevan.foundationforoet.Models.GameQuizModel.GameQuizResponse;
import com.renrevan.foundationforoet.Models.GameTitleModel.GameTitleResponse;
import com.renrevan.foundationforoet.Models.Lession_progress_api_model.LessionProgressResponse;
import com.renrevan.foundationforoet.Models.Login_api_model.LoginResponse;
import com.renrevan.foundationforoet.Models.MyCourses_resp_model.MycoursesResponse;
import com.renrevan.foundationforoet.Models.Notifications.NotifiResponse;
import com.renrevan.foundationforoet.Models.PhoneModel.PhoneResponse;
import com.renrevan.foundationforoet.Models.QuizQues_api_model.QuizQuestionsResponse;
import com.renrevan.foundationforoet.Models.Search_course_api_model.SearchCourseResponse;
import com.renrevan.foundationforoet.Models.StartAppDataModel.StartAppResponse;
import com.renrevan.foundationforoet.Models.Submit_quiz_api_model.SubmitQuizResponse;
import com.renrevan.foundationforoet.Models.TermsModel.TermsResponse;
import com.renrevan.foundationforoet.Models.VersionCodeResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIService {

    /**
     * The only GET here, and it sends no parameters.
     */
    @GET("api/contact")
    Call<ContactResponse> contact();

    @FormUrlEncoded
    @POST("api/phone")
    Call<PhoneResponse> phone(@Field("user_id") String user_id,
                              @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/list_notifications")
    Call<NotifiResponse> notifications(@Field("user_id") String user_id);


    @POST("api/terms_conditions")
    Call<TermsResponse> terms_conditions();


    /**
     * A bodiless POST like terms_conditions.
     */
    @POST("api/banner")
    Call<BannerResponse> banner_api();

    @FormUrlEncoded
    @POST("api/all_course")
    Call<AllCourseResponse> allcourses_api(@Field("auth_token")String auth_token);

    @FormUrlEncoded
    @POST("api/my_courses")
    Call<MycoursesResponse> mycourses_api(@Field("auth_token")String auth_token);


    /**
     * Sends only the search text with no auth_token, so results cannot depend on the user.
     */
    @FormUrlEncoded
    @POST("api/courses_by_search_string")
    Call<SearchCourseResponse> search_courses_api(@Field("search_string")String search_string);

    /**
     * The same endpoint as course_details_api, but the raw OkHttp ResponseBody is handed back
     * undecoded, so the caller parses it and must close it.
     */
    @FormUrlEncoded
    @POST("api/course_details_by_id_new")
    Call<ResponseBody> course_details_api_response(@Field("auth_token")String auth_token,
                                          @Field("course_id")String course_id);


    /**
     * The converter decodes the same response straight into CourseDetailsResponse.
     */
    @FormUrlEncoded
    @POST("api/course_details_by_id_new")
    Call<CourseDetailsResponse> course_details_api(@Field("auth_token")String auth_token,
                                                                           @Field("course_id")String course_id);

    @FormUrlEncoded
    @POST("api/enrolfreecourse")
    Call<FreeCoursePurchaseResponse> free_course_purchase_api(@Field("auth_token")String auth_token,
                                                               @Field("course_id")String course_id);

    /**
     * Shares its response type with free_course_purchase_api. Every value, including the amount
     * and the payment id, is sent as text exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("api/purchase")
    Call<FreeCoursePurchaseResponse> paid_course_purchase_api(@Field("auth_token")String auth_token,
                                                              @Field("course_id")String course_id,
                                                              @Field("razorpay_id")String razorpay_id,
                                                              @Field("amount")String amount);

    /**
     * The progress value is passed as a string, so its format and range are set by the caller.
     */
    @FormUrlEncoded
    @POST("api/save_course_progress")
    Call<LessionProgressResponse> save_course_progress_api(@Field("auth_token")String auth_token,
                                                           @Field("lesson_id")String lesson_id,
                                                           @Field("progress")String progress);

    @FormUrlEncoded
    @POST("api/quiz_question")
    Call<QuizQuestionsResponse> quiz_question(@Field("auth_token")String auth_token,
                                              @Field("lesson_id")String lesson_id);

    @FormUrlEncoded
    @POST("api/submit_quiz")
    Call<SubmitQuizResponse> submit_quiz(@Field("auth_token")String auth_token,
                                         @Field("lesson_id")String lesson_id,
                                         @FieldMap HashMap<String, String> hashMap);

    /**
     * Sends six fields, and null ones are left out of the body.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginResponse> login_api(@Field("email")String email,
                                  @Field("first_name")String first_name,
                                  @Field("last_name")String last_name,
                                  @Field("image")String image,
                                  @Field("imei")String imei,
                                  @Field("device")String device);

    /**
     * Uses the same LoginResponse type as login_api but sends only email and imei.
     */
    @FormUrlEncoded
    @POST("api/loginCheck")
    Call<LoginResponse> logincheck_api(@Field("email")String email,
                                  @Field("imei")String imei);


    /**
     * Reuses LoginResponse to return the profile for an auth_token.
     */
    @FormUrlEncoded
    @POST("api/userdata")
    Call<LoginResponse> userprofile_api(@Field("auth_token")String auth_token);

    /**
     * Parameter names link the game calls: game_microcategory takes a subcat_id, game_title takes
     * a micro_id, and gamequestions and submit_game take a title_id.
     */
    @FormUrlEncoded
    @POST("api/game_category")
    Call<GameCategoryResponse> game_category(@Field("auth_token")String auth_token);

    @FormUrlEncoded
    @POST("api/game_title")
    Call<GameTitleResponse> game_title(@Field("auth_token")String auth_token,
                              @Field("micro_id")String micro_id);

    @FormUrlEncoded
    @POST("api/game")
    Call<GameQuizResponse> gamequestions(@Field("auth_token")String auth_token,
                                     @Field("title_id")String title_id);

    @FormUrlEncoded
    @POST("api/game_microcategory")
    Call<GameMicroResponse> game_microcategory(@Field("auth_token")String auth_token,
                                         @Field("subcat_id")String subcat_id);


    @FormUrlEncoded
    @POST("api/submit_game")
    Call<GameAnsResponse> submit_game(@Field("auth_token")String auth_token,
                                     @Field("title_id")String title_id,
                                       @FieldMap HashMap<String, String> answer_object
                                         );


    /**
     * Returns the StartAppResponse type from the StartAppDataModel package in a single call.
     */
    @FormUrlEncoded
    @POST("api/start_app_data")
    Call<StartAppResponse> start_app_data(@Field("auth_token")String auth_token);

    /**
     * A bodiless POST that takes no parameters.
     */
    @POST("api/apiVersion")
    Call<VersionCodeResponse> apiVersion();

}
