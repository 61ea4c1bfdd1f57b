/*
 * Shows each Course as a row holding an image and the course name, inflated from
 * course_buynow_view.
 */
package com.renrevan.foundationforoet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecCourseBuyNowAdapter extends RecyclerView.Adapter<RecCourseBuyNowAdapter.ViewHolder> {

    Context context;

    /**
     * Held by reference and read on every bind and count.
     */
    List<Course> courses;

    public RecCourseBuyNowAdapter(Context context, List<Course> courses) {
        this.context = context;
        this.courses = courses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.course_buynow_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Course course = courses.get(position);

        // getImage must return a drawable resource id, because setImageResource loads by id and
        // not by URL.
        holder.attribute_img.setImageResource(course.getImage());
        holder.attribute_text.setText(course.getCoursename());
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Looks up the image and text views once per row, so each bind only has to set their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView attribute_img;
        TextView attribute_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            attribute_img = itemView.findViewById(R.id.attr_img);
            attribute_text = itemView.findViewById(R.id.attr_text);
        }
    }
}
