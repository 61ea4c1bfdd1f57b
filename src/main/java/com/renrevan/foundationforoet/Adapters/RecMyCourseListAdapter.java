/*
 * Lists courses as rows with a thumbnail, title, description and a completion percentage, shown
 * both as text and on a NumberProgressBar, and opens CourseActivity with the course id on tap. The
 * flag passed to the constructor chooses between the full row and a compact one. It stays fixed
 * for the adapter's lifetime and is applied on every bind. ViewHolder looks up the row's views
 * once and hides the price view, which this adapter never fills.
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
import com.renrevan.foundationforoet.Models.MyCourses_resp_model.DataItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecMyCourseListAdapter extends RecyclerView.Adapter<RecMyCourseListAdapter.ViewHolder> {
    Context context;
    List<DataItem> courses;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;
    /**
     * Layout mode chosen by the caller: 1 gives the compact row and any other value gives the full
     * row.
     */
    int flag=0;

    public RecMyCourseListAdapter(Context context, List<DataItem> courses, int flag) {
        this.context = context;
        this.courses = courses;
        this.flag = flag;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder re-reads the login token from "UserInfo" into the shared authtoken
        // field, and falls back to an empty string when the key is absent.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");

        View view = LayoutInflater.from(context).inflate(R.layout.list_course_view,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DataItem course= courses.get(position);

        holder.coursename.setText(course.getTitle());
        holder.coursedesc.setText(course.getDescription() );
        // The completion value is joined to the text, so 40 becomes "40% complete". The same value
        // drives the progress bar below, so the text and the bar always agree.
        holder.progresstext.setText(course.getCompletion()+"% complete");

        // Glide shows a copy at 0.2 of full size first, then crossfades to the full image, fitted
        // within 300 by 300 pixels.
        Glide.with(context).load(course.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .apply(RequestOptions.fitCenterTransform()
                        .override(300, 300))
                .into(holder.courseimage);
        holder.numberProgressBar.setProgress(course.getCompletion());


        // The listener is replaced on every bind, so a recycled row opens the course it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,CourseActivity.class).putExtra("course_id",course.getId()));
            }
        });


        // flag 1 shows a compact row without description and progress bar
        if (flag==1){

            holder.coursedesc.setVisibility(View.GONE);
            holder.numberProgressBar.setVisibility(View.GONE);
        }else {
            // Setting VISIBLE explicitly makes the full row independent of the default visibility
            // these views have in the layout.
            holder.coursedesc.setVisibility(View.VISIBLE);
            holder.numberProgressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // This is the live list size, so the caller must notify the adapter after changing the
        // list.
        return courses.size();
    }





    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView courseimage;
        TextView coursename;
        TextView coursedesc;
        TextView price;
        TextView progresstext;

     NumberProgressBar numberProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            progresstext = itemView.findViewById(R.id.progresstext);
            courseimage = itemView.findViewById(R.id.courseimg);
            coursename = itemView.findViewById(R.id.coursename);
            coursedesc = itemView.findViewById(R.id.coursedesc);
            numberProgressBar = itemView.findViewById(R.id.number_progress_bar);
            price = itemView.findViewById(R.id.price);
            // The price view is hidden once per holder. Nothing in onBindViewHolder shows it
            // again, so it stays hidden through recycling.
            price.setVisibility(View.GONE);

        }
    }


}
