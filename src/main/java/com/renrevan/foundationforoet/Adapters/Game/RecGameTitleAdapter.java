/*
 * Shows quiz titles as cards in a RecyclerView, each with a thumbnail, an optional tag, a name and
 * a question count. When an item is locked, the start button is hidden and a lock icon is shown
 * instead. onCreateViewHolder fetches the App object before any row is bound, and the click
 * handlers rely on it being set. Tapping start puts the chosen item and the whole list on App. It
 * then opens GameQuizActivity with the item's id, name, time limit and pass mark as extras.
 */
package com.renrevan.foundationforoet.Adapters.Game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.Game.GameQuizActivity;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecGameTitleAdapter extends RecyclerView.Adapter<RecGameTitleAdapter.ViewHolder> {
    List<TitleItem> titleItems;
    int status = 0;
    int nextpassmark;
    SharedPreferences sharedPreferences;
    String authtoken, nexttitle, nexttitleid;
    SharedPreferences.Editor editor;
    Context context;
    int nexthr, nextmin, nextsec;
    App app;
    int hr, min, sec, passmark;
    String titleid, title;


    /**
     * The adapter keeps the caller's list itself, so getItemCount and later clicks see any later
     * changes to that list. The list is logged as JSON at error level when the adapter is built.
     */
    public RecGameTitleAdapter(Context context, List<TitleItem> titleItems) {

        this.context = context;
        this.titleItems = titleItems;

        Gson gson = new Gson();
        Log.e("title_items", gson.toJson(titleItems));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These run again for every new holder. The app field set here is what the click listener
        // later uses.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        app = ((App) context.getApplicationContext());
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.game_title_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final TitleItem titleItem = titleItems.get(position);


        // The image is scaled to fit within 300 by 300 pixels, with a preview at 30% size shown
        // first.
        Glide.with(context).load("" + titleItem.getThumbnail())
                .thumbnail(0.3f)
                .apply(RequestOptions.fitCenterTransform().override(300, 300))
                .into(holder.sub_img);

        // Tag is optional, so it is only uppercased when present; a recycled row is cleared.
        if (titleItem.getTag() != null) {
            holder.game_sub_desc.setText("" + titleItem.getTag().toUpperCase());
        } else {
            holder.game_sub_desc.setText("");
        }
        holder.game_sub_title.setText("" + titleItem.getName());
        // A count of 12 shows as "12 questions".
        holder.game_sub_time.setText("" + titleItem.getCount_of_questions() + " questions");

        // Only the string "1" locks an item; any other value leaves it startable. Both branches
        // set all three views because a recycled holder may still show a previous item's state.
        if (titleItem.getIs_lock().equals("1")) {
            holder.game_sub_start.setVisibility(View.GONE);
            holder.game_sub_start.setEnabled(false);
            holder.lockimg.setVisibility(View.VISIBLE);
        } else {
            holder.game_sub_start.setVisibility(View.VISIBLE);
            holder.game_sub_start.setEnabled(true);
            holder.lockimg.setVisibility(View.GONE);
        }


        // The listener is set again on each bind, so it captures the item now at this position,
        // not an earlier one.
        holder.game_sub_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These adapter fields are overwritten on each click, so they hold only the values
                // from the last tapped item.
                titleid = titleItem.getId();
                title = titleItem.getName();
                hr = titleItem.getHours();
                min = titleItem.getMinutes();
                sec = titleItem.getSeconds();
                passmark = titleItem.getPass_mark();

                // This hands the quiz screen the full item and its sibling list through App.
                app.setApptitleItem(titleItem);
                app.setTitleItemList(titleItems);


                // The time limit is passed as separate hours, minutes and seconds values.
                context.startActivity(new Intent(context, GameQuizActivity.class)
                        .putExtra("titleid", titleid)
                        .putExtra("title", title)
                        .putExtra("hours", hr)
                        .putExtra("minutes", min)
                        .putExtra("seconds", sec)
                        .putExtra("passmark", passmark));


            }
        });


    }


    @Override
    public int getItemCount() {
        return titleItems.size();
    }

    /**
     * Looks up the card's views once so that each bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView game_sub_desc, game_sub_title, game_sub_time;
        Button game_sub_start;
        ImageView sub_img, lockimg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lockimg = itemView.findViewById(R.id.lockimg);
            sub_img = itemView.findViewById(R.id.sub_img);
            game_sub_title = itemView.findViewById(R.id.game_sub_title);
            game_sub_time = itemView.findViewById(R.id.game_sub_time);
            game_sub_desc = itemView.findViewById(R.id.game_sub_desc);
            game_sub_start = itemView.findViewById(R.id.game_sub_start);
        }
    }


}
