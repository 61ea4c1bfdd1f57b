/*
 * Lists the courses returned by the my-courses API in a vertical list. onCreateView reads the
 * login token from the "UserInfo" preferences and, if a token and a connection are present, sends
 * the request. A successful "true" response is stored on the App object as JSON and shown through
 * set_mycourse_list, which switches on a "no records" text and a Lottie animation when the list is
 * empty. The action bar is hidden while the fragment is resumed and shown again when it stops.
 */
package com.renrevan.foundationforoet.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.RecMyCourseListAdapter;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.MyCourses_resp_model.MycoursesResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCoursesFragment extends Fragment {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    List<Course> courses;
    MycoursesResponse mycoursesResponse;
    RecMyCourseListAdapter recMyCourseListAdapter;
    RecyclerView rec_mycourses_view;
    EditText searchcourse;
    String mycourses = "";
    TextView norecords;
    ProgressBar progressBar;
    App app;
    NoInternetDialog noInternetDialog;
    LottieAnimationView lottieAnimationView;
    /**
     * Read again on each onCreateView. An empty value blocks the request.
     */
    String authtoken;
    public MyCoursesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an App, which holds the my-courses JSON
        // and is the context for the token toast.
        app = (App) getActivity().getApplicationContext();
        // Created once per fragment creation and shown when onCreateView finds no connection.
        noInternetDialog = new NoInternetDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_courses, container, false);
        // Must come before the rest of onCreateView, which changes the visibility of views that
        // init looks up.
        init(rootView);

        sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = sharedPreferences.getString("user_login_token", "");

        // The search field is kept out of the layout for this screen.
        searchcourse.setVisibility(View.GONE);

        // The empty-state text and animation start hidden. They appear only once a response
        // reports an empty list, so they do not show during loading.
        norecords.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);

         // With no saved token, the user gets a toast and no request is sent, so the list stays
         // empty.
         if (authtoken.equals("")) {
            Toast.makeText(app,"Server authentication error, please login again",Toast.LENGTH_SHORT).show();
        } else {
            if(SplashActivity.isInternetConnectionAvailable(getActivity())){
                // The call only queues the request. The list and empty state are set later in the
                // callback.
                my_course_api(authtoken);
            }else {
                noInternetDialog.ShowDialog();
                Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }

        return rootView;
    }

    /**
     * The action bar is hidden while this screen is in front. onStop shows it again, so leaving
     * the screen restores the bar for the host activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
    /**
     * Hides the progress bar itself as well, so it is hidden even when this is reached without the
     * callback's own step.
     */
    private void set_mycourse_list(MycoursesResponse body) {

        progressBar.setVisibility(View.GONE);
        // A new adapter replaces any earlier one on each successful response.
        recMyCourseListAdapter = new RecMyCourseListAdapter(getActivity(),body.getData(),0);
        rec_mycourses_view.setAdapter(recMyCourseListAdapter);

        // An empty course list shows the empty-state text and animation, and a non-empty one hides
        // them both.
        if(body.getData().isEmpty()){
            norecords.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.VISIBLE);
        }else {
            norecords.setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
    private void my_course_api(String authtoken) {
        // Retrofit delivers this callback on the main thread on Android, so the views below can be
        // updated directly.
        NetworkUtils.getApiService().mycourses_api(authtoken).enqueue(new Callback<MycoursesResponse>() {
            @Override
            public void onResponse(Call<MycoursesResponse> call, Response<MycoursesResponse> response) {
                // Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                // The progress bar is hidden before any branch, so it disappears for successful
                // and failed HTTP responses alike.
                progressBar.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    Log.e("mycoursesapii", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // The status is a string compared with "true". Any other value leaves the
                        // list empty with no message, and the progress bar is already hidden.
                        if (response.body().getStatus().equals("true")) {
                            mycourses = new Gson().toJson(response.body());
                            // The serialized body is handed to App, so the course list outlives
                            // this fragment's view.
                            app.setMycourses(mycourses);
                            set_mycourse_list(response.body());
                        }

                    }
                    else {
                        // The HTTP status was successful, but there was no body to read.
                        Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The HTTP status was outside the 2xx range.
                    Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MycoursesResponse> call, Throwable t) {
                // Network or conversion failure. The toast text includes t.getCause(), which
                // prints as "null" when the throwable has no cause.
                progressBar.setVisibility(View.GONE);
                SplashActivity.backgroundThreadShortToast(getActivity(),"mycourses_NCF "+t.getCause());
                Log.e("mycourses_api_NCF",""+t.getCause());
            }
        });
    }

    private void init(View rootView) {
        // Looks up the views and sets up a vertical, fixed-size list before onCreateView touches
        // any of them.
        progressBar = rootView.findViewById(R.id.progressbar);
        searchcourse = rootView.findViewById(R.id.searchmycourses);
        rec_mycourses_view = rootView.findViewById(R.id.rec_mycourses_view);
        rec_mycourses_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_mycourses_view.setLayoutManager(linearLayoutManager);
        rec_mycourses_view.setItemAnimator(new DefaultItemAnimator());
        norecords = rootView.findViewById(R.id.norecords);
        lottieAnimationView = rootView.findViewById(R.id.no_record_anim);

    }
}
