/*
 * Lists the game titles of one category, fetched from the server. onCreate reads the category id
 * and heading from the intent and the login token from the "UserInfo" preferences. onResume then
 * calls game_title on every resume, so the list reloads whenever the user comes back to this
 * screen. When the reply's success field is "true", game_title replaces the RecyclerView adapter
 * with a new RecGameTitleAdapter over the returned titles. Any other outcome shows a toast and
 * leaves the previous list in place.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.Game.RecGameTitleAdapter;
import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;
import com.renrevan.foundationforoet.Models.GameSubModel;
import com.renrevan.foundationforoet.Models.GameTitleModel.GameTitleResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameTitleCatActivity extends AppCompatActivity {

    RecyclerView rectitles;
    RecGameTitleAdapter recGameTitleAdapter;
    List<GameSubModel> gameSubModels;
    List<TitleItem> title , title2;
    TextView heading;
    ProgressBar progressBar;
    String user_login_token;
    String micrid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_title_cat);
        // init runs right after setContentView, because findViewById needs the inflated layout.
        init();
        micrid=getIntent().getStringExtra("micrid");
        // Concatenating with "" makes a missing title extra show the text "null" instead of
        // throwing.
        heading.setText(""+getIntent().getStringExtra("title"));

        // An empty string is used as the token when none is stored, and the request is still sent
        // with it.
        user_login_token = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("user_login_token", "");

        // The spinner stays visible until the first request in onResume finishes or fails, or
        // onResume finds no network.
        progressBar.setVisibility(View.VISIBLE);

        title2 = new ArrayList<>();

    }

    private void game_title(String auth_token,String micrid) {
        // Shows the spinner again on each call, because onResume repeats the request every time
        // the screen comes back.
        progressBar.setVisibility(View.VISIBLE);
        Call<GameTitleResponse> titleResponseCall
                = NetworkUtils.getApiService().game_title(auth_token,micrid);
        titleResponseCall.enqueue(new Callback<GameTitleResponse>() {
            @Override
            public void onResponse(Call<GameTitleResponse> call, Response<GameTitleResponse> response) {
                // Hides the spinner on any response before the status checks, so the error paths
                // clear it as well.
                progressBar.setVisibility(View.GONE);
                Log.e("game_catg",new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getSuccess().equals("true")) {
                            // A new adapter is built for each successful reply, so the list shows
                            // only the latest titles.
                            recGameTitleAdapter = new RecGameTitleAdapter(GameTitleCatActivity.this,response.body().getTitle());
                            rectitles.setAdapter(recGameTitleAdapter);

                            progressBar.setVisibility(View.GONE);

                        } else {
                            Toast.makeText(getApplicationContext(), "Server Error, Response false", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GameTitleResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Reports the failure cause as a short toast through SplashActivity's helper and
                // also logs it.
                SplashActivity.backgroundThreadShortToast(getApplicationContext(),"game_title_NCF " +t.getCause());
                Log.e("game_title_api_NCF",t.getCause()+"");
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks connectivity on each resume; when offline, no request is made and the spinner is
        // hidden.
        if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {
            game_title( user_login_token,micrid);
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void init(){
        rectitles=findViewById(R.id.rec_view);
        rectitles.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        rectitles.setHasFixedSize(true);
        rectitles.setItemAnimator(new DefaultItemAnimator());
        progressBar = findViewById(R.id.progress_bar);
        heading=findViewById(R.id.heading);
    }
}
