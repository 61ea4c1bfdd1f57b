/*
 * Lists the lessons of a course, each with a name, a type line and a thumbnail, and plays a
 * lesson's video in a dialog when its name is tapped. onBindViewHolder fills a row from the Course
 * at its position and sets a listener that, for video lessons, gathers file links by height and
 * passes them to set_video. set_video picks one link and shows it in an AndExoPlayerView dialog.
 * Other lesson types show a "Not Available" toast on tap. Each time a holder is created,
 * onCreateViewHolder also loads a login token from the UserInfo preferences and the App instance
 * into fields.
 */
package com.renrevan.foundationforoet.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.R;
import com.potyvideo.library.AndExoPlayerView;

import java.util.List;
import java.util.Objects;

public class RecBuyNowLecturesAdapter extends RecyclerView.Adapter<RecBuyNowLecturesAdapter.ViewHolder> {
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    private int lastchecked = -1;
    String lessionid = "";
    private int check_box_pos = -1;
    private int clicked_pos = 0;
    Context context;
    List<Course> courses;
    Dialog qualitydialog;
    App app;
    /**
     * Set in onCreateViewHolder from the "user_login_token" key, or the empty string when no token
     * is stored.
     */
    String  authtoken;

    public RecBuyNowLecturesAdapter(Context context, List<Course> courses) {
        this.context = context;
        this.courses = courses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // Runs once per created holder, so the preferences and token are re-read each time rather
         // than once in the constructor.
         sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = sharedPreferences.getString("user_login_token", "");
        // The application class must be App, otherwise this cast throws ClassCastException.
        app = (App) context.getApplicationContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lecture_course_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Course course = courses.get(position);
        // A null lesson type leaves the description text as the layout or an earlier bind set it.
        if (course.getCourse_lessiontype()!=null){
            if (course.getCourse_lessiontype().equals("video")){

                // Video rows show the type followed by the duration, as "video - " plus the value
                // of getVideoduration().
                holder.lecturedesc.setText(course.getCourse_lessiontype()+" - "+course.getVideoduration());
            }
            else if (course.getCourse_lessiontype().equals("other")){
                holder.lecturedesc.setText("file");
            }
            else {

                holder.lecturedesc.setText(course.getCourse_lessiontype());
            }
        }
        // Html.fromHtml strips markup before capitalising; for example "<b>intro</b>" becomes
        // "intro" and then "Intro".
        String text = Html.fromHtml(course.getCourse_lessionname()).toString();
        // Only names longer than two characters get a capital first letter, so "ab" is shown as
        // is.
        if (text.length() > 2) {
            String firstcap = text.substring(0, 1).toUpperCase() + text.substring(1);
            holder.lecturename.setText("" + firstcap);
        }
        else {
            holder.lecturename.setText("" + text);

        }

        // The null and size checks guard the get calls below against a missing picture set or an
        // empty size list.
        if (course.getPictures()!=null && course.getPictures().getSizes()!=null && course.getPictures().getSizes().size()>0){

            // Uses the fourth size when more than three exist, otherwise the first; a list of 5
            // sizes loads index 3 and a list of 2 loads index 0.
            if (course.getPictures().getSizes().size()>3 && course.getPictures().getSizes().get(3)!=null){
                Glide.with(context)
                        .load("" + course.getPictures().getSizes().get(3).getLinkWithPlayButton())
                        .thumbnail(0.3f)
                        .apply(RequestOptions.fitCenterTransform()
                                .placeholder(R.drawable.ic_picture)
                                .error(R.drawable.ic_picture)).into(holder.lecture_image);
            }
            else {
                Glide.with(context).
                        load("" + course.getPictures().getSizes().get(0).getLinkWithPlayButton())
                        .thumbnail(0.3f)
                        .apply(RequestOptions.fitCenterTransform()
                                .placeholder(R.drawable.ic_picture)
                                .error(R.drawable.ic_picture)).into(holder.lecture_image);

            }
            // FIT_XY stretches the thumbnail to fill the view, ignoring its aspect ratio.
            holder.lecture_image.setScaleType(ImageView.ScaleType.FIT_XY);

        }

        // Quiz and "other" rows then replace the thumbnail with a local drawable, and "other"
        // switches to FIT_CENTER so the file icon keeps its shape.
        if (courses.get(position).getCourse_lessiontype()!=null){
            if (courses.get(position).getCourse_lessiontype().equals("quiz")){
                holder.lecture_image.setImageResource(R.drawable.quiz_image);
                holder.lecture_image.setScaleType(ImageView.ScaleType.FIT_XY);

            }else if (courses.get(position).getCourse_lessiontype().equals("other")){
                holder.lecture_image.setImageResource(R.drawable.ic_file);
                holder.lecture_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            }
        }

        // Only the lesson name is clickable; the listener uses the position captured at bind time.
        holder.lecturename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null lesson type makes the tap do nothing, with neither a video nor a toast.
                if (courses.get(position).getCourse_lessiontype()!=null){
                    if (courses.get(position).getCourse_lessiontype().equals("video")){
                        String url720 = "";
                        String url540 = "";
                        String url360 = "";
                        String url240 = "";
                        // Each file is sorted by its exact height; a later file with the same
                        // height overwrites an earlier link, and heights other than 720, 540, 360
                        // and 240 are ignored.
                        if (courses.get(position).getFiles() != null && courses.get(position).getFiles().size() > 0) {
                            for (int i = 0; i < courses.get(position).getFiles().size(); i++) {
                                if (courses.get(position).getFiles().get(i).getHeight() == 720) {
                                    url720 = courses.get(position).getFiles().get(i).getLink();
                                }else   if (courses.get(position).getFiles().get(i).getHeight() == 540) {
                                    url540 = courses.get(position).getFiles().get(i).getLink();
                                }else   if (courses.get(position).getFiles().get(i).getHeight() == 360) {
                                    url360 = courses.get(position).getFiles().get(i).getLink();
                                }else   if (courses.get(position).getFiles().get(i).getHeight() == 240) {
                                    url240 = courses.get(position).getFiles().get(i).getLink();

                                }
                            }
                        }

                        // An empty string in these logs means no file of that height was found.
                        Log.e("course_video_link","url 720: "+url720);
                        Log.e("course_video_link","url 540: "+url540);
                        Log.e("course_video_link","url 360: "+url360);
                        Log.e("course_video_link","url 240: "+url240);
                        set_video(url720,url540,url360,url240);
                    }else {
                        Toast.makeText(context, "Not Available", Toast.LENGTH_SHORT).show();

                    }
                }



            }
        });

    }

    /**
     * Builds a new player dialog on every tap and picks one source in the fixed order 360, 720,
     * 540, 240; if all four links are empty, the dialog is never shown.
     */
    private void set_video(String url720,String url540,String url360,String url240) {
        Dialog video_demo_dialog = new Dialog(context);
        video_demo_dialog.setContentView(R.layout.video_demo_dialog);
        // Touching outside does not close the dialog, so it closes only through the close button
        // or back, and both paths go through the dismiss listener.
        video_demo_dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(video_demo_dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        AndExoPlayerView andExoPlayerView=video_demo_dialog.findViewById(R.id.andExoPlayerView);
        Button close_video=video_demo_dialog.findViewById(R.id.close_video);
        andExoPlayerView.getQualityButton().setVisibility(View.GONE);
        // Pausing on dismiss keeps the video from playing on after the dialog is gone.
        video_demo_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (andExoPlayerView!=null){
                    andExoPlayerView.pausePlayer();
                }
            }
        });
        close_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_demo_dialog.dismiss();
            }
        });
        // For example, with only 720 and 240 links found, the 720 link is used.
        if (url360!=null && !url360.isEmpty()){
            andExoPlayerView.setSource(url360);
            video_demo_dialog.show();
        }else if (url720!=null && !url720.isEmpty()){
            andExoPlayerView.setSource(url720);
            video_demo_dialog.show();
        }
        else if (url540!=null && !url540.isEmpty()){
            andExoPlayerView.setSource(url540);
            video_demo_dialog.show();
        }else if (url240!=null && !url240.isEmpty()){
            andExoPlayerView.setSource(url240);
            video_demo_dialog.show();
        }

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position and creates a new one for each new position.
        return position;
    }

    /**
     * Caches the row views; the completion checkbox exists in the layout but is hidden for every
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lecturedesc, lecturename;
        CheckBox completedcheck;
        ImageView lecture_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lecturedesc = itemView.findViewById(R.id.lecture_desc);
            lecturename = itemView.findViewById(R.id.lecturename);
            lecture_image = itemView.findViewById(R.id.lecture_image);

            completedcheck = itemView.findViewById(R.id.completed_check);
            completedcheck.setVisibility(View.GONE);
        }
    }

}
