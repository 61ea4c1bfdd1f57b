/*
 * Shows one row per course category, each with an upper-cased heading and a horizontal nested list
 * of that category's courses filled by RecTopCoursesAdapter. The view holder sets up the nested
 * list's layout once, when the row is created. Each bind only swaps in a fresh nested adapter, or
 * detaches it and hides the heading when the category has no courses.
 */
package com.renrevan.foundationforoet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Models.Allcourse_api_model.CourseDetailsItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecCategoryCourseAdapter extends RecyclerView.Adapter<RecCategoryCourseAdapter.ViewHolder> {

    Context context;

    /**
     * Backing rows read on every bind and count; the caller's list is kept by reference, so later
     * changes to it show after a notify call.
     */
    List<CourseDetailsItem> courseDetails;

    public RecCategoryCourseAdapter(Context context, List<CourseDetailsItem> courseDetailsItems) {
        this.context = context;
        this.courseDetails = courseDetailsItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_course_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CourseDetailsItem courseDetailsItem = courseDetails.get(position);

        // A null category blanks the heading; otherwise it is shown upper-cased.
        if (courseDetailsItem.getCategory() != null) {
            holder.mycourseshead.setText("" + courseDetailsItem.getCategory().toUpperCase());
        } else {
            holder.mycourseshead.setText("");
        }

        // The heading is hidden and the nested list emptied when the category has a null or empty
        // course list, as a recycled row may carry another category's.
        if (courseDetailsItem.getCourse() != null) {
            if (courseDetailsItem.getCourse().size() > 0) {

                // A new nested adapter is built on each bind, so a recycled row never keeps the
                // previous category's courses.
                RecTopCoursesAdapter topCoursesAdapter = new RecTopCoursesAdapter(context, courseDetailsItem.getCourse());
                holder.recyclerView_topcourses.setAdapter(topCoursesAdapter);
                holder.mycourseshead.setVisibility(View.VISIBLE);

            } else {
                holder.mycourseshead.setVisibility(View.GONE);
                holder.recyclerView_topcourses.setAdapter(null);
            }
        } else {
            holder.mycourseshead.setVisibility(View.GONE);
            holder.recyclerView_topcourses.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size at the moment of each call.
        return courseDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView_topcourses;
        TextView mycourseshead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView_topcourses = itemView.findViewById(R.id.rec_top_courses);
            mycourseshead = itemView.findViewById(R.id.our_course_heading);

            // Tells RecyclerView that changes to the nested adapter's content do not change the
            // nested list's own size, so it can skip relayout of the outer row.
            recyclerView_topcourses.setHasFixedSize(true);
            // Each holder gets its own layout manager, because a layout manager can be attached to
            // only one RecyclerView; the outer adapter's context is reachable because ViewHolder
            // is an inner class.
            LinearLayoutManager horizontal
                    = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            recyclerView_topcourses.setLayoutManager(horizontal);
            recyclerView_topcourses.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
