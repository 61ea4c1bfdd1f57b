/*
 * Shows a list of courses as thumbnail tiles, loading each image with Glide and opening
 * CourseActivity with the course id when a tile is tapped. The RecyclerView calls
 * onCreateViewHolder to inflate a tile and cache its ImageView in ViewHolder. It then calls
 * onBindViewHolder to fill that tile from the list entry at the given position, and getItemCount
 * tells it how many positions exist.
 */
package com.renrevan.foundationforoet.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.Activitys.CourseActivity;
import com.renrevan.foundationforoet.Models.MyCourses_resp_model.DataItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecMyCourseAdapter extends RecyclerView.Adapter<RecMyCourseAdapter.ViewHolder> {
    Context context;
    List<DataItem> courses;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;

    public RecMyCourseAdapter(Context context, List<DataItem> courses) {
        this.context = context;
        this.courses = courses;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder re-reads the login token from the "UserInfo" preferences into the shared
        // authtoken field, so the field holds the value stored when the latest holder was created.
        // A missing key gives an empty string.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");

        View view = LayoutInflater.from(context).inflate(R.layout.top_grid_course_view,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DataItem course= courses.get(position);

        // Glide first shows a copy at 0.2 of full size, then crossfades to the full image, scaled
        // to fit within a 300 by 300 pixel target with its aspect ratio kept.
        Glide.with(context).load(course.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .apply(RequestOptions.fitCenterTransform()
                        .override(300, 300))
                .into(holder.courseimage);


        // The listener captures the course of this bind. When a recycled holder is rebound, the
        // new listener replaces the old one, so a tap opens the course shown at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CourseActivity.class).putExtra("course_id",course.getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read live, so the caller must notify the adapter after changing it.
        return courses.size();
    }





    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView courseimage;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            courseimage = itemView.findViewById(R.id.courseimg);
        }
    }


}
