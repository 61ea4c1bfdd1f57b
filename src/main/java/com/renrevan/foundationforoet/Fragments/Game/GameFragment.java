/*
 * Shows the game categories screen: a horizontal row of categories above a two-column grid of
 * subcategories, with the user's coin total. Each time the fragment resumes, it hides the action
 * bar. If a connection is available, it then requests the categories using the login token that
 * onCreateView read. A successful response fills the static lists, and setup_categories builds
 * both adapters, starting the grid on the first category's subcategories. A response with no
 * categories, or with a success flag other than "true", shows the no-courses layout instead.
 * onStop brings the action bar back.
 */
package com.renrevan.foundationforoet.Fragments.Game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.Game.RecGameMainAdapter;
import com.renrevan.foundationforoet.Adapters.Game.RecGameSubAdapter;
import com.renrevan.foundationforoet.Models.GameCategoryModels.CategoryItem;
import com.renrevan.foundationforoet.Models.GameCategoryModels.GameCategoryResponse;
import com.renrevan.foundationforoet.Models.GameCategoryModels.MicrocategoeyItem;
import com.renrevan.foundationforoet.Models.GameCategoryModels.SubcategoryItem;
import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameFragment extends Fragment {

    View rootview;
    RecyclerView recsub, recmain;
    ProgressBar progressBar;
    LinearLayout newgamelayout,course_available_layout;
    RecGameMainAdapter recGameMainAdapter;
    RecGameSubAdapter recGameSubAdapter;
    /**
     * Each successful response replaces these lists. They are static fields, so they belong to the
     * class rather than to one fragment instance.
     */
    public static List<CategoryItem> category;
    public static List<SubcategoryItem> subcategory;
    public static List<MicrocategoeyItem> microcategoey;
    public static List<TitleItem> title;

    List<CategoryItem> gameMainModels;
    List<SubcategoryItem> gameSubModels;
    List<SubcategoryItem> gameSubModels2;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Empty until onCreateView reads the stored token. onResume runs after that and passes the
     * token to the request.
     */
    String user_login_token="";
    TextView total_coins;
    ImageView coinimg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_game, container, false);
        init(rootview);

        // A missing key yields an empty token, which is still sent as is.
        user_login_token = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");
        // Created before any response can arrive, because setup_categories clears and refills it.
        gameSubModels=new ArrayList<>();
        return rootview;
    }

    private void init(View rootview) {
        course_available_layout=rootview.findViewById(R.id.course_available_layout);
        recmain = rootview.findViewById(R.id.rec_mainview);
        // Categories scroll sideways in a single row, while the subcategories below fill a
        // two-column grid.
        recmain.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recmain.setHasFixedSize(true);
        recmain.setItemAnimator(new DefaultItemAnimator());

        recsub = rootview.findViewById(R.id.rec_subview);
        recsub.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recsub.setHasFixedSize(true);
        recsub.setItemAnimator(new DefaultItemAnimator());

        progressBar = rootview.findViewById(R.id.progress_bar);
        newgamelayout=rootview.findViewById(R.id.new_game_layout);
        // Stays hidden until setup_categories has filled the grid, so an empty or failed load
        // never shows the game section.
        newgamelayout.setVisibility(View.GONE);
        total_coins=rootview.findViewById(R.id.user_coins);
        coinimg=rootview.findViewById(R.id.coinimg);
        // Glide decodes the coin drawable and fits it to the centre of the coin view.
        Glide.with(getActivity())
                .load(R.drawable.coin_rotate)
                .apply(RequestOptions.fitCenterTransform())
                .into(coinimg);

    }

    /**
     * Shows the progress bar for the duration of the request. Both the response and the failure
     * paths hide it again, unless the fragment has already left its activity.
     */
    private void game_categories(String user_login_token) {
        progressBar.setVisibility(View.VISIBLE);
        NetworkUtils.getApiService().
                game_category(user_login_token).
                enqueue(new Callback<GameCategoryResponse>() {
            @Override
            public void onResponse(Call<GameCategoryResponse> call, Response<GameCategoryResponse> response) {
                // Nothing is shown once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Log.e("game_catg",new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The success flag arrives as a string. Any value other than "true" shows
                        // the no-courses layout, just as an empty category list does.
                        if (response.body().getSuccess().equals("true")) {
                            // The total is joined to text, so a total of 120 shows as "120 coins".
                            total_coins.setText(response.body().getTotal_coins()+" coins");
                            Log.e("game_coins",response.body().getTotal_coins());
                            // All four lists are replaced before any adapter is built from them.
                            category=response.body().getCategory();
                            subcategory=response.body().getSubcategory();
                            microcategoey=response.body().getMicrocategoey();
                            title=response.body().getTitle();

                            if (category.size()>0)
                            {
                                setup_categories();
                            }
                            else {
                                rootview.findViewById(R.id.course_available_layout).setVisibility(View.VISIBLE);
                            }

                        }
                        else {
                            rootview.findViewById(R.id.course_available_layout).setVisibility(View.VISIBLE);
                        }

                    } else
                        Toast.makeText(getActivity(), "Server Error, Response null", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<GameCategoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Only the cause of the throwable is shown and logged. A failure with no cause
                // therefore appears as "null".
                SplashActivity.backgroundThreadShortToast(getActivity(), "game_category_NCF "+t.getCause());
                Log.e("game_category_api_NCF", String.valueOf(t.getCause()));
            }
        });
    }



    private void setup_categories() {

        // Besides the categories, the category row's adapter is given the full subcategory list
        // and the grid view.
        recGameMainAdapter = new RecGameMainAdapter(getActivity(),category,recGameSubAdapter,
                subcategory,recsub);
        recmain.setAdapter(recGameMainAdapter);

        // Show the subcategories of the first category initially; a reload starts the list anew.
        gameSubModels.clear();
        // Keeps only the subcategories whose parent equals the first category's id. With parents
        // 1, 1 and 2 and a first category of id 1, the grid starts with two items. The first
        // category always exists here, because the caller checked that the list isn't empty.
        for (int i = 0; i < subcategory.size(); i++) {
            if (subcategory.get(i).getParent().equals(category.get(0).getId())) {
                gameSubModels.add(subcategory.get(i));
            }

        }
                // A new grid adapter is built on every load rather than updating the previous one.
                recGameSubAdapter = new RecGameSubAdapter(getActivity(), gameSubModels);
                recsub.setAdapter(recGameSubAdapter);
                newgamelayout.setVisibility(View.VISIBLE);


    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Reset on every resume, so a no-courses notice from an earlier load doesn't linger while
        // the new request runs.
        rootview.findViewById(R.id.course_available_layout).setVisibility(View.GONE);
        // Every resume fetches the categories again. Without a connection, nothing is requested,
        // and the views keep whatever the last load put in them.
        if (SplashActivity.isInternetConnectionAvailable(getActivity())) {
            game_categories(user_login_token);

        } else {
            Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
