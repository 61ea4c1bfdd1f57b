/*
 * Lists courses with name, description, thumbnail and either "Enrolled" or the price, and opens
 * CourseActivity for a tapped course, passing its id as the "course_id" extra. The progress text
 * and progress bar in the row layout are hidden on every bind, so this list never shows them.
 * onCreateViewHolder also fills the preferences field and the login token from the "UserInfo"
 * preferences, so those fields are only set once at least one row has been created.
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
import com.renrevan.foundationforoet.Models.Allcourse_api_model.CourseItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecAllCoursesAdapter extends RecyclerView.Adapter<RecAllCoursesAdapter.ViewHolder> {

    Context context;
    List<CourseItem> courses;
    String authtoken;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public RecAllCoursesAdapter(Context context, List<CourseItem> courses) {
        this.context = context;
        this.courses = courses;
    }

    @NonNull
    @Override
    public RecAllCoursesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Set again each time a holder is created rather than once in the constructor.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        // Falls back to "" when no "user_login_token" is saved; since it is reread on each holder
        // creation, a token saved later is picked up by the next new holder.
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).
                getString("user_login_token", "");

        View view = LayoutInflater.from(context).inflate(R.layout.list_course_view, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecAllCoursesAdapter.ViewHolder holder, int position) {

        CourseItem course = courses.get(position);

        holder.coursename.setText(course.getCourseName() + "");
        holder.coursedesc.setText(course.getDescription() + "");
        // Both progress widgets are hidden on every bind, so a recycled row never shows them
        // either.
        holder.progresstext.setVisibility(View.GONE);


        // A purchased course shows "Enrolled" in place of its price; otherwise appending "" turns
        // the price into its plain text, with no currency sign or formatting added.
        if (course.isPurchased()){

            holder.price.setText("Enrolled");

        }else {

            holder.price.setText(course.getPrice()+"");
        }

        // The crossfade blends the image in, thumbnail(0.2f) first shows a copy at 20% of the
        // requested size while the full one loads, and override(300, 300) limits decoding to 300
        // by 300 pixels before fitCenter scales it into the view.
        Glide.with(context)
                .load(course.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .apply(RequestOptions.fitCenterTransform().override(300, 300))
                .into(holder.courseimage);

        holder.numberProgressBar.setVisibility(View.GONE);

        // A new listener is set on each bind and captures this bind's course, so a recycled row
        // opens the course it currently shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, CourseActivity.class).putExtra("course_id", course.getCourseId()));

            }
        });


    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView progresstext, coursename, coursedesc,price;
        ImageView courseimage;
        NumberProgressBar numberProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            progresstext = itemView.findViewById(R.id.progresstext);


            courseimage = itemView.findViewById(R.id.courseimg);
            coursename = itemView.findViewById(R.id.coursename);
            coursedesc = itemView.findViewById(R.id.coursedesc);
            numberProgressBar = itemView.findViewById(R.id.number_progress_bar);
            price = itemView.findViewById(R.id.price);

        }
    }
}
