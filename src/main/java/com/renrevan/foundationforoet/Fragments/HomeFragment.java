/*
 * Builds the home screen from two independent sources. The login token from the "UserInfo"
 * preferences drives an asynchronous my-courses request, and its successful result fills a
 * two-column grid and is stored on the App object as JSON. A "data" JSON string passed in the
 * fragment arguments is parsed with Gson into Data, and set_data turns it into the auto-cycling
 * banner slider and the vertical category course list. init must run first in onCreateView,
 * because both paths write into the views and layout managers it sets up.
 */
package com.renrevan.foundationforoet.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.RecCategoryCourseAdapter;
import com.renrevan.foundationforoet.Adapters.RecMyCourseAdapter;
import com.renrevan.foundationforoet.Adapters.SliderAdapterExample;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.Allcourse_api_model.AllCourseResponse;
import com.renrevan.foundationforoet.Models.Banner_api_model.BannerResponse;
import com.renrevan.foundationforoet.Models.Banner_model;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.MyCourses_resp_model.MycoursesResponse;
import com.renrevan.foundationforoet.Models.StartAppDataModel.Data;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    List<Banner_model> banner_models;
    ViewPager viewpage;
    RecyclerView recyclerView_mycourses, recyclerView_category_courses;
    Timer timer;
    int NUM_PAGES = 1;
    int currentPage = 0;
    final long DELAY_MS = 2500;
    final long PERIOD_MS = 5000;
    List<Course> courses;
    RecMyCourseAdapter recMyCourseAdapter;
    SliderView sliderView;
    RecCategoryCourseAdapter recCategoryCourseAdapter;
    ProgressBar mycourseprogressbar;
    TextView mycourseshead;
    AllCourseResponse allCourseResponse;
    MycoursesResponse mycoursesResponse;
    /**
     * mycourses holds the JSON of the last successful my-courses response, and authtoken is read
     * in onCreateView, where an empty value means no saved login.
     */
    String mycourses = "", authtoken = "";
    App app;
    BannerResponse bannerResponse;
    NoInternetDialog noInternetDialog;
    String strdata;
    Data data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an App, which is used for toasts and to
        // keep the my-courses JSON beyond this fragment's view.
        app = (App) getActivity().getApplicationContext();
        // Built once per fragment creation and shown each time onCreateView finds no connection.
        noInternetDialog = new NoInternetDialog(getActivity());
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must come before the request and set_data below, because both use the views and layout
        // managers that init looks up and configures.
        init(rootView);
        // Recreated for each new view so set_data appends banners to an empty list rather than
        // adding them after those of an earlier view.
        banner_models = new ArrayList<>();
        sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The empty default makes a missing token take the "please login again" branch below.
        authtoken = sharedPreferences.getString("user_login_token", "");

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // strdata stays null when the fragment has no arguments, and the parse further down is
            // then skipped.
            strdata = bundle.getString("data");
        }
        Log.e("datajson", "" + strdata);

        // Without a token, no my-courses request is sent, but the banner and category data below
        // are still applied.
        if (authtoken.equals("")) {
            Toast.makeText(app, "Server authentication error, please login again", Toast.LENGTH_SHORT).show();
        } else {
            if (SplashActivity.isInternetConnectionAvailable(getActivity())) {
                // The request only queues work. The grid is filled later from the callback, while
                // the banner section below is filled right away.
                my_course_api(authtoken);
            } else {
                noInternetDialog.ShowDialog();
                Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }
        // Both a null and an empty string skip parsing, so no Data object is built for them.
        if (strdata != null && !strdata.equals("")) {
            Gson g = new Gson();
            data = g.fromJson(strdata, Data.class);
            set_data(data);
        }

        return rootView;
    }

    /**
     * A new adapter replaces any earlier one on each call. The header is hidden for an empty list
     * so no title appears above an empty grid.
     */
    private void set_mycourse_list(MycoursesResponse mycoursesResponse) {
        recMyCourseAdapter = new RecMyCourseAdapter(getActivity(), mycoursesResponse.getData());
        recyclerView_mycourses.setAdapter(recMyCourseAdapter);
        if(mycoursesResponse.getData().isEmpty()){
            mycourseshead.setVisibility(View.GONE);
        }else {
            mycourseshead.setVisibility(View.VISIBLE);
        }
    }

    private void init(View rootView) {

        viewpage = rootView.findViewById(R.id.viewpager);
        recyclerView_mycourses = rootView.findViewById(R.id.rec_mycourses);
        recyclerView_category_courses = rootView.findViewById(R.id.rec_category_courses);
        mycourseshead = rootView.findViewById(R.id.mycourses_head);

        sliderView = rootView.findViewById(R.id.imageSlider);
        sliderView.setIndicatorVisibility(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView_category_courses.setLayoutManager(linearLayoutManager);
        recyclerView_category_courses.setItemAnimator(new DefaultItemAnimator());
        recyclerView_category_courses.setHasFixedSize(true);

        // The variable is reused for the my-courses grid. GridLayoutManager extends
        // LinearLayoutManager, so the assignment compiles, and the grid shows two items per row.
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView_mycourses.setLayoutManager(linearLayoutManager);
        recyclerView_mycourses.setItemAnimator(new DefaultItemAnimator());
        recyclerView_mycourses.setHasFixedSize(true);

        mycourseprogressbar =  rootView.findViewById(R.id.mycourseprogressbar);

    }




    private void my_course_api(String authtoken) {
        // Retrofit's enqueue runs the call in the background and, on Android, delivers onResponse
        // or onFailure on the main thread, so views can be touched directly there.
        NetworkUtils.getApiService().mycourses_api(authtoken).enqueue(new Callback<MycoursesResponse>() {
            @Override
            public void onResponse(Call<MycoursesResponse> call, Response<MycoursesResponse> response) {
                // Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                // The progress bar is hidden for every response that reaches this point, whether
                // it is successful or not.
                mycourseprogressbar.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    Log.e("mycoursesapii", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // The status is a string compared with "true". Any other value leaves the
                        // grid and header untouched and shows no message.
                        if (response.body().getStatus().equals("true")) {
                            // The body is serialized again and handed to App, so the list outlives
                            // this fragment's view.
                            mycourses = new Gson().toJson(response.body());
                            app.setMycourses(mycourses);
                            set_mycourse_list(response.body());
                        }

                    }
                    else {
                        // The HTTP status was successful, but the body could not be read or was
                        // empty.
                        Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A non-2xx HTTP status.
                    Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MycoursesResponse> call, Throwable t) {
                // Network or conversion failure. The message includes t.getCause(), which prints
                // as "null" when the throwable has no cause.
                mycourseprogressbar.setVisibility(View.GONE);
                SplashActivity.backgroundThreadShortToast(getActivity(),"mycourses_NCF "+t.getCause());
                Log.e("mycourses_api_NCF",""+t.getCause());
            }
        });
    }

    private void set_data(Data data) {
        // Each banner entry becomes one slide, and only the first image in its getBanner() list is
        // used. For example, three banners with two images each give three slides, each showing
        // its first image.
        for (int i = 0; i < data.getBanners().size(); i++) {
            Banner_model banner_model = new Banner_model();
            banner_model.setCatid(data.getBanners().get(i).getCategoryId());
            banner_model.setCourseid(data.getBanners().get(i).getCourseId());
            banner_model.setImage(data.getBanners().get(i).getBanner().get(0).getImage());
            banner_model.setWebviewurl(data.getBanners().get(i).getUrl());
            banner_model.setType(data.getBanners().get(i).getType());
            banner_models.add(banner_model);
        }

        Log.e("bannerfinaljson", new Gson().toJson(banner_models));

        // The adapter is created only after the list is complete, so it receives every banner at
        // once.
        SliderAdapterExample adapter = new SliderAdapterExample(getActivity(), banner_models);
        sliderView.setSliderAdapter(adapter);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // The slider cycles forward and then backward every 4 seconds. Its indicator is hidden in
        // init and given transparent colours here.
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(getResources().getColor(R.color.transperent));
        sliderView.setIndicatorUnselectedColor(getResources().getColor(R.color.transperent));
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds
        sliderView.startAutoCycle();

        // Only the first element of getAllCourses() is used, and its course details fill the
        // vertical list. A null or empty list, or a null first element, leaves that list without
        // an adapter.
        if(data.getAllCourses() != null && data.getAllCourses().size() > 0 && data.getAllCourses().get(0) != null){
            recCategoryCourseAdapter = new RecCategoryCourseAdapter(getActivity(), data.getAllCourses().get(0).getCourseDetails());
            recyclerView_category_courses.setAdapter(recCategoryCourseAdapter);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
