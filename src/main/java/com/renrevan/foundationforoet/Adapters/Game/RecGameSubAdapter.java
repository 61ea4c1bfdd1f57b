/*
 * Lists the subcategories that RecGameMainAdapter filters for its selected category. Each row
 * shows a thumbnail, the name, and the time since the subcategory was added as relative text.
 * Tapping a row opens GameMicroCatActivity with the subcategory id and name as extras. The list is
 * kept by reference, and RecGameMainAdapter builds a new instance of this adapter each time its
 * selected row binds.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.Activitys.Game.GameMicroCatActivity;
import com.renrevan.foundationforoet.Models.GameCategoryModels.SubcategoryItem;
import com.renrevan.foundationforoet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecGameSubAdapter extends RecyclerView.Adapter<RecGameSubAdapter.ViewHolder> {

    Context context;
    List<SubcategoryItem> gameSubModels;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;
    String subid;

    public RecGameSubAdapter(Context context, List<SubcategoryItem> gameSubModels) {
        this.context = context;
        this.gameSubModels = gameSubModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");


        View view = LayoutInflater.from(context).inflate(R.layout.game_sub_view2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SubcategoryItem gameSubModel = gameSubModels.get(position);
        // The grey colour is shown as a placeholder until the thumbnail loads. A 30%-size preview
        // is loaded before the full image.
        Glide.with(context)
                .load("" + gameSubModel.getThumbnail())
                .thumbnail(0.3f)
                .apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.color.colorgrey))
                .into(holder.sub_img);

        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        // timedata starts empty, so a missing or unparseable date leaves the time line blank
        // rather than null.
        String timedata = "";
        if (gameSubModel.getDateAdded() != null) {
            Log.e("timee", "" + gameSubModel.getDateAdded());

            String inputdate = "" + gameSubModel.getDateAdded();
            try {

                // Parsing uses the device's default time zone and locale. The text must start in
                // the yyyy-MM-dd HH:mm:ss pattern, and anything after a full match is ignored.
                Date date = sdf.parse(inputdate);
                long input_date = date.getTime();
                long curr_date = System.currentTimeMillis();

                // The span is measured from now in minute steps or larger. A date 90 minutes back
                // gives a one-hour span, and a date in the future gives text for a coming time.
                timedata = DateUtils.getRelativeTimeSpanString(input_date, curr_date, DateUtils.MINUTE_IN_MILLIS).toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        holder.game_sub_title.setText(gameSubModel.getName() + "");
        // Setting the text on every bind replaces whatever time a recycled row showed, even when
        // the new value is empty.
        holder.game_sub_time.setText(timedata + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // subid is an adapter field overwritten on each click. The value comes from the
                // model captured for this row's bind.
                subid = gameSubModel.getId();

                context.startActivity(new Intent(context, GameMicroCatActivity.class)
                        .putExtra("subid", subid)
                        .putExtra("title", gameSubModel.getName())
                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return gameSubModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView sub_img;
        TextView game_sub_title;
        TextView game_sub_time;

        /**
         * The views are found once per inflated row and reused on every rebind of the holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sub_img = itemView.findViewById(R.id.sub_img);
            game_sub_title = itemView.findViewById(R.id.game_sub_title);
            game_sub_time = itemView.findViewById(R.id.game_sub_time);
        }
    }
}
