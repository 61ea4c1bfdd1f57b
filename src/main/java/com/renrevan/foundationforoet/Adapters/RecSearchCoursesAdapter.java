/*
 * Shows search results as rows with a thumbnail, title, description and price, and opens
 * CourseActivity with the course id on tap. It inflates the same row layout as the course progress
 * list but hides the progress text and progress bar, because its bind never fills them. Rows are
 * built from the search model's DataItem, a different type from the one the my-courses adapters
 * use. Creation, binding and counting follow the usual RecyclerView cycle.
 */
package com.renrevan.foundationforoet.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.renrevan.foundationforoet.Activitys.CourseActivity;
import com.renrevan.foundationforoet.Models.Search_course_api_model.DataItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecSearchCoursesAdapter extends RecyclerView.Adapter<RecSearchCoursesAdapter.Viewholder> {
    Context context;
    List<DataItem> courses;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;

    public RecSearchCoursesAdapter(Context context, List<DataItem> courses) {
        this.context = context;
        this.courses = courses;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder re-reads the login token from "UserInfo" into the shared authtoken
        // field, and uses an empty string when the key is absent.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");

        View view = LayoutInflater.from(context).inflate(R.layout.list_course_view,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        final DataItem course = courses.get(position);

        viewholder.coursename.setText(course.getTitle());
        viewholder.coursedesc.setText(course.getDescription() );
        // The price is shown exactly as the model returns it, with no formatting added here.
        viewholder.price.setText(course.getPrice());
        // Glide shows a copy at 0.2 of full size first, then crossfades to the full image, fitted
        // within 300 by 300 pixels with its aspect ratio kept.
        Glide.with(context).load(course.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .apply(RequestOptions.fitCenterTransform()
                        .override(300, 300))
                .into(viewholder.courseimage);

        // The listener captures this bind's course and is replaced on each rebind, so a recycled
        // row opens the course it now shows.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,CourseActivity.class).putExtra("course_id",course.getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so the caller must notify the adapter after the list
        // changes.
        return courses.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView courseimage;
        TextView coursename;
        TextView coursedesc;
        TextView price;
        TextView progresstext;
        NumberProgressBar numberProgressBar;

        /**
         * The progress views are hidden here, once per holder rather than on each bind. This works
         * because bind never makes them visible, so every recycled holder keeps them gone.
         */
        Viewholder( View itemView) {
            super(itemView);
            progresstext = itemView.findViewById(R.id.progresstext);
            progresstext.setVisibility(View.GONE);
            courseimage = itemView.findViewById(R.id.courseimg);
            coursename = itemView.findViewById(R.id.coursename);
            coursedesc = itemView.findViewById(R.id.coursedesc);
            numberProgressBar = itemView.findViewById(R.id.number_progress_bar);
            numberProgressBar.setVisibility(View.GONE);
            price = itemView.findViewById(R.id.price);
        }
    }
}
