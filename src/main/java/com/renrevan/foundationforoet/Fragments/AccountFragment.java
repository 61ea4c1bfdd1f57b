/*
 * Shows the signed-in user's profile, a badge grid and the user's course list, and handles logout.
 * onCreate reads the cached user values from the "UserInfo" preferences once. onCreateView wires
 * the views through init, fills the badges and profile, and fetches courses only when a token
 * exists and the device is online. onResume builds a GoogleApiClient auto-managed by the host
 * activity, and onPause releases it, so the logout button only has a client between those two
 * calls. Logout clears the preferences, signs out through that client, and then moves the user to
 * onboarding.
 */
package com.renrevan.foundationforoet.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.OnBoardScreen.OnBoardingActivity;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.RecBadgeAdapter;
import com.renrevan.foundationforoet.Adapters.RecMyCourseListAdapter;
import com.renrevan.foundationforoet.BuildConfig;
import com.renrevan.foundationforoet.Models.Badge;
import com.renrevan.foundationforoet.Models.MyCourses_resp_model.MycoursesResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is its own connection-failure listener because enableAutoManage in onResume is given
 * this; onConnectionFailed is empty, so a failed connection triggers nothing here.
 */
public class AccountFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    public AccountFragment() {
        // Required empty public constructor
    }

    Button logout;
    TextView name,mail;
    List<Badge> badges;
    RecyclerView recbadgesview;
    ImageView userimage;
    NoInternetDialog noInternetDialog;

    RecyclerView rec_mycourses_view;
    RecMyCourseListAdapter recMyCourseListAdapter;
    RecBadgeAdapter recBadgeAdapter;

    /**
     * These are filled from preferences in onCreate, with an empty string for any missing key, and
     * the view reads these copies rather than the preferences.
     */
    String username, authtoken,usermail,userimg;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logout handler clears this same "UserInfo" file.
        sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = sharedPreferences.getString("user_login_token", "");
        username = sharedPreferences.getString("user_firstname", "");
        usermail = sharedPreferences.getString("user_email", "");
        userimg = sharedPreferences.getString("user_image", "");
        noInternetDialog = new NoInternetDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account, container, false);

        init(view);

        // Eight badges with ids 1 to 8, of which only the first is flagged true; the 4-column grid
        // set up in init lays them out in two rows.
        badges = new ArrayList<Badge>();
        badges.add(new Badge(1,true,"reason text"));
        badges.add(new Badge(2,false,"reason text"));
        badges.add(new Badge(3,false,"reason text"));
        badges.add(new Badge(4,false,"reason text"));
        badges.add(new Badge(5,false,"reason text"));
        badges.add(new Badge(6,false,"reason text"));
        badges.add(new Badge(7,false,"reason text"));
        badges.add(new Badge(8,false,"reason text"));

        recBadgeAdapter = new RecBadgeAdapter(getActivity(),badges);
        recbadgesview.setAdapter(recBadgeAdapter);

        // Glide shows ic_user while loading and when the load fails, so an empty userimg still
        // leaves a visible avatar.
        Glide.with(getActivity()).load(userimg)
                .apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)).into(userimage);

        name.setText(username);
        mail.setText(usermail);

        // With no token there is only a toast and no request; with a token but no connection the
        // dialog and toast appear instead; in both cases the course list gets no adapter.
        if (authtoken.equals("")) {
            Toast.makeText(getActivity(), "Server authentication error, please login again", Toast.LENGTH_SHORT).show();
        } else if (SplashActivity.isInternetConnectionAvailable(getActivity())) {
            my_course_api(authtoken);
        } else {
            noInternetDialog.ShowDialog();
            Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, and setCancelable(false) means only its two
                // buttons close it; it reuses the delete_all_dialog layout and relabels its text
                // and confirm button.
                final Dialog logoutdialog  = new Dialog(getActivity());
                logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                logoutdialog.setContentView(R.layout.delete_all_dialog);

                TextView diatitle = logoutdialog.findViewById(R.id.dialogtext);
                diatitle.setText("Are you sure you want to logout !!!");

                // This local button shadows the logout field and is the dialog's confirm button.
                Button logout = logoutdialog.findViewById(R.id.diadeleteall);
                logout.setText("Logout");

                Button cancel = logoutdialog.findViewById(R.id.diacancel);
                logoutdialog.setCancelable(false);
                logoutdialog.show();

                logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = getActivity()
                                .getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
                        // clear removes every key in "UserInfo", including the login token, and
                        // apply writes asynchronously.
                        editor.clear();
                        editor.apply();

                        // The client is the one built in onResume; navigation, the toast and
                        // dismissal all wait for the sign-out result callback.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
                                        // Together with finishAffinity below, this closes the
                                        // activities of this task, so Back does not return to the
                                        // account screen.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        getActivity().finishAffinity();
                                        Toast.makeText(getActivity(),"You are logged out",Toast.LENGTH_SHORT).show();
                                        logoutdialog.dismiss();
                                    }
                                });
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutdialog.dismiss();
                    }
                });
            }
        });
        return view;
    }
    /**
     * This is rebuilt in every onResume and released in every onPause.
     */
    private GoogleApiClient mGoogleApiClient;
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connect and disconnect to the host activity's lifecycle and
        // reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    private void init(View view)
    {
        logout = view.findViewById(R.id.googleLogout);
        name = view.findViewById(R.id.username);
        mail = view.findViewById(R.id.usermail);
        userimage = view.findViewById(R.id.userimage);

        recbadgesview = view.findViewById(R.id.rec_badges_view);
        recbadgesview.setHasFixedSize(true);
        // Four columns per row for the badge grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        recbadgesview.setLayoutManager(layoutManager);
        recbadgesview.setItemAnimator(new DefaultItemAnimator());

        rec_mycourses_view = view.findViewById(R.id.rec_mycourses_view);
        rec_mycourses_view.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_mycourses_view.setLayoutManager(llm);
        rec_mycourses_view.setItemAnimator(new DefaultItemAnimator());

        TextView version = view.findViewById(R.id.version);
        // The label reads "version " followed by the build's version name.
        version.setText("version " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The Retrofit call runs asynchronously with the token, and its callbacks come back on the
     * main thread. A body whose status is "true" gets an adapter over its data in mode 1. Any
     * other status leaves the list empty without a message. A null body or an HTTP error shows a
     * toast.
     */
    private void my_course_api(final String authtoken) {
        NetworkUtils.getApiService().mycourses_api(authtoken).enqueue(new Callback<MycoursesResponse>() {
            @Override
            public void onResponse(Call<MycoursesResponse> call, Response<MycoursesResponse> response) {
                // Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The body is logged as JSON before the null check, so a null body logs as
                    // "null".
                    Log.e("mycoursesapii",new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // Status is compared as the text "true", not a boolean.
                        if (response.body().getStatus().equals("true")) {
                            recMyCourseListAdapter = new RecMyCourseListAdapter(getActivity(), response.body().getData(),1);
                            rec_mycourses_view.setAdapter(recMyCourseListAdapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MycoursesResponse> call, Throwable t) {
                // t.getCause() may be null, in which case the message ends in "null"; unlike
                // onResponse, this path has no isAdded check.
                SplashActivity.backgroundThreadShortToast(getActivity(), "mycourses_NCF " + t.getCause());
                Log.e("mycourses_api_NCF", "" + t.getCause());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopAutoManage comes before disconnect so that the client built in the next onResume can
        // register with the same activity without clashing with this one.
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }
}
