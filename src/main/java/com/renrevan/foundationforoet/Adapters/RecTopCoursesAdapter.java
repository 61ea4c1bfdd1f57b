/*
 * Shows a list of CourseItem courses as thumbnail tiles in the top-course layout, and tapping a
 * tile opens CourseActivity with that course's id. It reads the id through getCourseId, unlike the
 * DataItem-based adapters, which use getId. Otherwise it follows the same RecyclerView cycle:
 * create a holder, bind the entry at each position, and report the list size.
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
import com.renrevan.foundationforoet.Models.Allcourse_api_model.CourseItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecTopCoursesAdapter extends RecyclerView.Adapter<RecTopCoursesAdapter.ViewHolder> {
    Context context;
    List<CourseItem> courses;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;

    public RecTopCoursesAdapter(Context context, List<CourseItem> courses) {
        this.context = context;
        this.courses = courses;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder re-reads the login token from "UserInfo" into the shared authtoken
        // field, and gets an empty string when the key is absent.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");

        View view = LayoutInflater.from(context).inflate(R.layout.top_course_view,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CourseItem course= courses.get(position);

        // Glide shows a copy at 0.2 of full size first, then crossfades to the full image, scaled
        // to fit within 300 by 300 pixels with its aspect ratio kept.
        Glide.with(context).load(course.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .apply(RequestOptions.fitCenterTransform()
                        .override(300, 300))
                .into(holder.courseimage);

        // A new listener is set on every bind, so a recycled tile always opens the course it
        // currently displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under the "course_id" extra, the same key the other course adapters
                // use.
                context.startActivity(new Intent(context, CourseActivity.class).putExtra("course_id",course.getCourseId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so the caller must notify the adapter after changing
        // it.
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
