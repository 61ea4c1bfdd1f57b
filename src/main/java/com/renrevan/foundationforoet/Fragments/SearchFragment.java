/*
 * Lists courses for a logged-in user and searches them by name. onCreateView reads the login token
 * from the "UserInfo" preferences and, when a token is stored and the network is up, requests the
 * full course list. The first successful response is kept in allCourseResponse. Pressing the
 * keyboard's search action sends the typed text to the search API and swaps in a search adapter.
 * Emptying the field swaps the cached full list back in. The progress bar, the no-records text and
 * the animation are toggled together as one empty/loading state. The action bar is hidden while
 * the fragment is resumed and shown again when it stops.
 */
package com.renrevan.foundationforoet.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.RecAllCoursesAdapter;
import com.renrevan.foundationforoet.Adapters.RecSearchCoursesAdapter;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.Allcourse_api_model.AllCourseResponse;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.Search_course_api_model.SearchCourseResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    App app;
    RecyclerView rec_search_view;
    RecAllCoursesAdapter recAllCoursesAdapter;
    List<Course> courses;
    EditText searchcourse;
    TextView norecords;
    NoInternetDialog noInternetDialog;
    LottieAnimationView lottieAnimationView;
    String allcourses = "";
    /**
     * Holds the last full-list response whose status was "true"; it stays null until then, and the
     * text watcher depends on it to restore the list.
     */
    AllCourseResponse allCourseResponse;
    ProgressBar progressBar;
    RecSearchCoursesAdapter recSearchCoursesAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Holds an empty string when no login token is stored, which is the value the check in
     * onCreateView looks for.
     */
    String authtoken;
    SharedPreferences.Editor editor;

    public SearchFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplicationContext();
        noInternetDialog = new NoInternetDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        init(root);

        sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = sharedPreferences.getString("user_login_token", "");
        // The screen starts in the loading state: spinner visible, both empty-state views hidden.
        norecords.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Without a token no request is sent, so only the toast follows and nothing later hides
        // the spinner.
        if (authtoken.equals("")) {
            Toast.makeText(app, "Server authentication error, please login again", Toast.LENGTH_SHORT).show();
        } else {
            if (SplashActivity.isInternetConnectionAvailable(getActivity())) {
                All_courses_api(authtoken);
            } else {
                noInternetDialog.ShowDialog();
                Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }


        searchcourse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit but acts only once the field is empty, restoring the
                // cached list; typing by itself never triggers a search.
                if (searchcourse.getText().toString().isEmpty() && allCourseResponse != null) {
                    set_allcourse_list(allCourseResponse);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchcourse.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the search action is consumed; any other action returns false so the default
            // keyboard handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // called when user hits the search button
                if (!searchcourse.getText().toString().equals("")) {
                    if (SplashActivity.isInternetConnectionAvailable(getActivity())) {
                        // Only the typed text is sent; the auth token is not passed to the search
                        // call.
                        search_course_api(searchcourse.getText().toString());
                    } else {
                        noInternetDialog.ShowDialog();
                        Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty query sends no request and shows an inline error on the field
                    // instead.
                    searchcourse.setError("Enter course name");
                }
                handled = true;
            }
            return handled;
        });


        return root;
    }



    private void All_courses_api(String authToken) {
        // The request runs asynchronously; Retrofit delivers both callbacks on Android's main
        // thread, which is why they can touch views directly.
        NetworkUtils.getApiService().allcourses_api(authToken).enqueue(new Callback<AllCourseResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllCourseResponse> call, @NonNull Response<AllCourseResponse> response) {
                // Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {
                    Log.e("mycoursesapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // The server signals success with the string "true" in status, apart from
                        // the HTTP result; any other value only shows a toast.
                        if (response.body().getStatus().equals("true")) {
                            Log.e("allcoursesjson", new Gson().toJson(response.body()));
                            allCourseResponse = response.body();
                            if (allCourseResponse != null) {
                                set_allcourse_list(allCourseResponse);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Server Error, Response False", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllCourseResponse> call, @NonNull Throwable t) {
                // The message includes the throwable's cause, which prints as "null" when there is
                // none.
                SplashActivity.backgroundThreadShortToast(getActivity(), "allcourses_NCF " + t.getCause());
                Log.e("allcourses_api_NCF", "" + t.getCause());
            }
        });

    }

    /**
     * Only the first data entry and its first course-details entry are shown. Each level but that
     * first course-details entry is checked for null before use, and if one is null the adapter
     * and the visible views are left as they are. An empty data or course-details list shows the no-records state.
     */
    private void set_allcourse_list(AllCourseResponse allCourseResponse) {
       if (allCourseResponse != null) {
          if (allCourseResponse.getData() != null) {
              // Because && binds tighter than ||, the empty state shows when data is empty, or
              // when the first entry is non-null and has an empty, non-null course-details list;
              // e.g. data [entry{details []}] shows no-records, while data [null] falls through
              // both branches.
              if (allCourseResponse.getData().isEmpty() || allCourseResponse.getData().get(0) != null
                      && allCourseResponse.getData().get(0).getCourseDetails() != null
                      && allCourseResponse.getData().get(0).getCourseDetails().isEmpty()) {
                  norecords.setVisibility(View.VISIBLE);
                  lottieAnimationView.setVisibility(View.VISIBLE);
                  progressBar.setVisibility(View.GONE);
              } else if (allCourseResponse.getData().get(0) != null) {

                  if (allCourseResponse.getData().get(0).getCourseDetails() != null) {
                      if (allCourseResponse.getData().get(0).getCourseDetails().get(0).getCourse() != null) {

                          // The adapter is set even for an empty course list, so stale search
                          // results are cleared before the empty state is shown.
                          recAllCoursesAdapter = new RecAllCoursesAdapter(getActivity(), allCourseResponse.getData().get(0).getCourseDetails().get(0).getCourse());
                          rec_search_view.setAdapter(recAllCoursesAdapter);
                          if (allCourseResponse.getData().get(0).getCourseDetails().get(0).getCourse().isEmpty()) {
                              norecords.setVisibility(View.VISIBLE);
                              lottieAnimationView.setVisibility(View.VISIBLE);
                              progressBar.setVisibility(View.GONE);
                          } else {
                              norecords.setVisibility(View.GONE);
                              lottieAnimationView.setVisibility(View.GONE);
                              progressBar.setVisibility(View.GONE);
                          }
                      }
                  }

              }
          }
       }

    }


    private void search_course_api(String search_txt) {
        NetworkUtils.getApiService().search_courses_api(search_txt).enqueue(new Callback<SearchCourseResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchCourseResponse> call, @NonNull Response<SearchCourseResponse> response) {
                // Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                // The spinner is hidden before any checks, so it is gone for every result,
                // including an error status.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Log.e("searchcoursesapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // A status other than "true" shows no toast and leaves the current adapter
                        // and views unchanged.
                        if (response.body().getStatus().equals("true")) {
                            recSearchCoursesAdapter = new RecSearchCoursesAdapter(getActivity(), response.body().getData());
                            rec_search_view.setAdapter(recSearchCoursesAdapter);
                            // An empty result still replaces the adapter, clearing earlier rows,
                            // and then shows the no-records text and animation.
                            if (response.body().getData().isEmpty()) {
                                norecords.setVisibility(View.VISIBLE);
                                lottieAnimationView.setVisibility(View.VISIBLE);
                            } else {
                                norecords.setVisibility(View.GONE);
                                lottieAnimationView.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchCourseResponse> call, @NonNull Throwable t) {
                // Unlike the full-list failure path, a failed search also hides the spinner.
                progressBar.setVisibility(View.GONE);
                SplashActivity.backgroundThreadShortToast(getActivity(), "search_courses_NCF " + t.getCause());
                Log.e("search_courses_api_NCF", "" + t.getCause());
            }
        });

    }

    /**
     * Looks up every view and configures the vertical list; onCreateView calls this before
     * touching any of these fields.
     */
    private void init(View root) {

        progressBar = root.findViewById(R.id.progressbar);
        searchcourse = root.findViewById(R.id.searchcourses);
        rec_search_view = root.findViewById(R.id.rec_search_view);
        rec_search_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_search_view.setLayoutManager(layoutManager);
        rec_search_view.setItemAnimator(new DefaultItemAnimator());
        norecords = root.findViewById(R.id.norecords);

        lottieAnimationView = root.findViewById(R.id.no_record_anim);
    }

    /**
     * The action bar is hidden on every resume, not just on first display, so returning to this
     * screen hides it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * The action bar is restored on stop so other screens of the same activity get it back.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
