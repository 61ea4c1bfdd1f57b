/*
 * Lists the micro-categories of one subject, whose id and title arrive in the launching intent.
 * onCreate reads those extras and the stored login token. onResume then starts an asynchronous
 * Retrofit request on every resume, so coming back to this screen reloads the list. The callback
 * hides the progress bar and, when the body reports success "true", replaces the RecyclerView's
 * adapter with the returned categories. Every other outcome only shows a toast.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import android.content.SharedPreferences;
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
import com.renrevan.foundationforoet.Adapters.Game.RecGameMicroAdapter;
import com.renrevan.foundationforoet.Models.GameCategoryModels.MicrocategoeyItem;
import com.renrevan.foundationforoet.Models.GameMicroResponse.GameMicroResponse;
import com.renrevan.foundationforoet.Models.GameSubModel;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameMicroCatActivity extends AppCompatActivity {
    String subid;
    List<GameSubModel> gameSubModels;
    RecyclerView recmicro;
    RecGameMicroAdapter recGameMicroAdapter;
    List<MicrocategoeyItem> microcategoey,microcategoey2;
    ProgressBar progressBar;
    String user_login_token;
    TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_main);
        init();
        subid=getIntent().getStringExtra("subid");
        // Concatenating with "" turns a missing title into the text "null" and does not throw.
        heading.setText(""+getIntent().getStringExtra("title"));
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // With no saved token this sends an empty string, and the server decides how to answer.
        user_login_token = sharedPreferences.getString("user_login_token", "");
        // The bar is shown before onResume runs. If the network is down there, no request is made
        // and the bar stays visible.
        progressBar.setVisibility(View.VISIBLE);
        microcategoey2 = new ArrayList<>();

    }

    private void init() {
        recmicro = findViewById(R.id.rec_view);
        recmicro.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recmicro.setHasFixedSize(true);
        recmicro.setItemAnimator(new DefaultItemAnimator());
        progressBar=findViewById(R.id.progress_bar);
        heading=findViewById(R.id.heading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on each resume, so the request repeats every time the activity comes
        // back to the front.
        if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {
            game_microcategory(user_login_token,subid);

        } else {
            Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void game_microcategory(String user_login_token,String subid) {
        progressBar.setVisibility(View.VISIBLE);
        // enqueue returns at once. Retrofit delivers onResponse or onFailure on the main thread,
        // so the callbacks may touch views directly.
        NetworkUtils.getApiService().game_microcategory(user_login_token,subid).enqueue(new Callback<GameMicroResponse>() {
            @Override
            public void onResponse(Call<GameMicroResponse> call, Response<GameMicroResponse> response) {
                progressBar.setVisibility(View.GONE);
                // The body is logged before any check. For an unsuccessful response the body is
                // null and Gson writes "null".
                Log.e("game_catg", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        // Success is a string field compared with the literal "true", so "True" or
                        // "1" count as failure.
                        if (response.body().getSuccess().equals("true")) {
                            // A new adapter is built on each successful load and replaces the
                            // previous one.
                            recGameMicroAdapter = new RecGameMicroAdapter(GameMicroCatActivity.this, response.body().getMicrocategoey());
                            recmicro.setAdapter(recGameMicroAdapter);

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
            public void onFailure(Call<GameMicroResponse> call, Throwable t) {
progressBar.setVisibility(View.GONE);
                // getCause can be null, in which case the toast and log show "null".
                SplashActivity.backgroundThreadShortToast(getApplicationContext(), "game_microcategory_NCF " + t.getCause());
                Log.e("game_microcategory_NCF", ""+t.getCause());
            }
        });
    }


}
