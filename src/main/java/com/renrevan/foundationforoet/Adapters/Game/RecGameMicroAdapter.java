/*
 * Lists the microcategories of a game section with thumbnail, name and lock state. A row whose
 * lock value is exactly "1" hides and disables its start button and shows a lock image. Any other
 * value shows an enabled start button. Pressing start opens GameTitleCatActivity with the
 * microcategory id and name as extras.
 */
package com.renrevan.foundationforoet.Adapters.Game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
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
import com.renrevan.foundationforoet.Activitys.Game.GameTitleCatActivity;
import com.renrevan.foundationforoet.Models.GameCategoryModels.MicrocategoeyItem;
import com.renrevan.foundationforoet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecGameMicroAdapter extends RecyclerView.Adapter<RecGameMicroAdapter.ViewHolder> {

    Context context;
    List<MicrocategoeyItem> microcategoeyItems;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;
    String micrid;

    public RecGameMicroAdapter(Context context, List<MicrocategoeyItem> microcategoeyItems) {
        this.context = context;
        this.microcategoeyItems = microcategoeyItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");


        View view = LayoutInflater.from(context).inflate(R.layout.game_sub_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MicrocategoeyItem microcategoeyItem = microcategoeyItems.get(position);
        // thumbnail(0.3f) first loads the same image at 30% size as a quick preview. override(300,
        // 300) asks Glide to decode to 300 by 300 pixels, and fitCenter scales the image to fit
        // inside that box without cropping.
        Glide.with(context)
                .load("" + microcategoeyItem.getThumbnail())
                .thumbnail(0.3f)
                .apply(RequestOptions.fitCenterTransform().override(300, 300))
                .into(holder.sub_img);

        String myFormat = "yyyy-MM-dd HH:mm:ss";
        // With no Locale or TimeZone given, parsing uses the device defaults. A new formatter is
        // created on each bind, so it is never shared between rows.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        if (microcategoeyItem.getDateAdded() != null) {
            Log.e("timee", "" + microcategoeyItem.getDateAdded());
            String timedata = "";
            String inputdate = "" + microcategoeyItem.getDateAdded();


            try {

                // The text must begin in the yyyy-MM-dd HH:mm:ss pattern. If it does not,
                // ParseException is caught below and timedata stays empty.
                Date date = sdf.parse(inputdate);
                long input_date = date.getTime();
                long curr_date = System.currentTimeMillis();

                // The span is measured against the current time in units no smaller than a minute.
                // A date 90 minutes in the past gives a one-hour span.
                timedata = DateUtils.getRelativeTimeSpanString(input_date, curr_date, DateUtils.MINUTE_IN_MILLIS).toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // The description is cleared on every bind, so a recycled row never shows older text.
        holder.game_sub_desc.setText("");
        holder.game_sub_title.setText(microcategoeyItem.getName() + "");
        holder.game_sub_time.setText(microcategoeyItem.getCoins_needed() + " coins required");

        // Only the exact string "1" locks a row; "0" or any other text unlocks it. getIs_lock()
        // must not be null, because equals is called on it.
        if (microcategoeyItem.getIs_lock().equals("1")) {
            holder.game_sub_start.setVisibility(View.GONE);
            // Both branches set visibility and the enabled state, because holders are recycled. A
            // row that showed a locked item must get its button back when it is rebound to an
            // unlocked one.
            holder.game_sub_start.setEnabled(false);
            holder.lockimg.setVisibility(View.VISIBLE);
            holder.game_sub_time.setVisibility(View.GONE);
        } else {
            holder.game_sub_start.setVisibility(View.VISIBLE);
            holder.game_sub_start.setEnabled(true);
            holder.lockimg.setVisibility(View.GONE);
            holder.game_sub_time.setVisibility(View.GONE);
        }

        holder.game_sub_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // micrid is an adapter field overwritten on each click. The extras are built from
                // the model captured at bind time, not from another row's state.
                micrid = microcategoeyItem.getId();

                context.startActivity(new Intent(context, GameTitleCatActivity.class)
                        .putExtra("micrid", micrid)
                        .putExtra("title", microcategoeyItem.getName())
                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return microcategoeyItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView sub_img;
        ImageView lockimg;
        TextView game_sub_title;
        TextView game_sub_time;
        TextView game_sub_desc;
        Button game_sub_start;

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
