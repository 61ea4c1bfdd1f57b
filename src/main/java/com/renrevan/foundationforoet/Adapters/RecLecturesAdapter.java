/*
 * Lists the lessons of a course inside CourseActivity, one row each with a type label, a name, a
 * thumbnail and a completion checkbox. Tapping a name opens the lesson by its type: a quiz screen,
 * a PDF, image or web viewer chosen by file extension, or the activity's own video player through
 * set_video. Toggling the checkbox stores the lesson id and row in fields, then call_progress_api
 * posts the new state. On success it flags the App for a list refresh and updates the row's model.
 * The lastchecked field drives the red highlight of the last tapped row across rebinds.
 */
package com.renrevan.foundationforoet.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.renrevan.foundationforoet.Activitys.CourseActivity;
import com.renrevan.foundationforoet.Activitys.ImageActivity;
import com.renrevan.foundationforoet.Activitys.PdfActivity;
import com.renrevan.foundationforoet.Activitys.QuizCourseActivity;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Activitys.WebActivity;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.Lession_progress_api_model.LessionProgressResponse;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;
import com.potyvideo.library.AndExoPlayerView;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecLecturesAdapter extends RecyclerView.Adapter<RecLecturesAdapter.ViewHolder> {

    Context context;
    List<Course> courses;
    Dialog qualitydialog;
    /**
     * Position of the last tapped row, or -1 before any tap; onBindViewHolder colours that row's
     * name red.
     */
    private int lastchecked = -1;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken;
    CourseActivity courseActivity;
    CustomProgress customProgress;
    String lessionid = "";
    App app;
    /**
     * Row of the last checkbox toggle, or -1 before any; call_progress_api skips the model update
     * while it is negative.
     */
    private int check_box_pos = -1;

    public RecLecturesAdapter(Context context, List<Course> courses, CustomProgress customProgress) {
        this.context = context;
        this.courses = courses;
        // The cast fails unless the context is a CourseActivity; set_video later reads that
        // activity's player, quality rows and qualitydialog.
        this.courseActivity = (CourseActivity) context;
        this.customProgress = customProgress;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Preferences, token and App are set at holder creation, which always comes before the
        // first bind that uses them.
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        authtoken = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_login_token", "");
        app = (App) context.getApplicationContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lecture_course_view, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it follows a row's place and not the lesson in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only ever reused for the same
        // position; with 20 lessons there are 20 view types.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Course course = courses.get(position);

        // "video" rows show the type, " - " and the duration; "other" shows "file"; any other type
        // shows as is; a null type leaves the text unchanged.
        if (course.getCourse_lessiontype() != null) {
            if (course.getCourse_lessiontype().equals("video")) {
                holder.lecturedesc.setText(course.getCourse_lessiontype() + " - " + course.getVideoduration());
            } else if (course.getCourse_lessiontype().equals("other")) {
                holder.lecturedesc.setText("file");
            } else {
                holder.lecturedesc.setText(course.getCourse_lessiontype());
            }
        }

        // Only "1" ticks the box, any other value clears it; a null value leaves the box as it
        // was.
        if (course.getCourse_completed() != null) {
            if (course.getCourse_completed().equals("1")) {
                holder.completedcheck.setChecked(true);
            } else {
                holder.completedcheck.setChecked(false);
            }
        }

        // Html.fromHtml drops markup and decodes entities; the first character is upper-cased only
        // when the text is longer than two characters, so "intro" becomes "Intro" while "ab" stays
        // "ab".
        String html = Html.fromHtml(course.getCourse_lessionname()).toString();
        if (html.length() > 2) {
            String first = html.substring(0, 1).toUpperCase();
            String rest = html.substring(1);
            holder.lecturename.setText("" + first + rest);
        } else {
            holder.lecturename.setText("" + html);
        }

        if (course.getPictures() != null) {
            if ((course.getPictures().getSizes() != null)) {
                if (course.getPictures().getSizes().size() > 0) {

                    // Uses the size at index 3 when there are at least four sizes and that entry
                    // is not null, otherwise the first size; with two sizes, index 0 is used.
                    if (course.getPictures().getSizes().size() > 3
                            && course.getPictures().getSizes().get(3) != null) {
                        Glide.with(context)
                                .load("" + course.getPictures().getSizes().get(3).getLinkWithPlayButton())
                                .thumbnail(0.3f)
                                .apply(RequestOptions.fitCenterTransform()
                                        .placeholder(R.drawable.ic_picture)
                                        .error(R.drawable.ic_picture)).into(holder.lecture_image);
                    } else {
                        Glide.with(context).load("" + course.getPictures().getSizes().get(0).getLinkWithPlayButton())
                                .thumbnail(0.3f)
                                .apply(RequestOptions.fitCenterTransform()
                                        .placeholder(R.drawable.ic_picture)
                                        .error(R.drawable.ic_picture)).into(holder.lecture_image);
                    }

                    holder.lecture_image.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }

        // Runs after the picture step, so quiz rows always show the local quiz image and "other"
        // rows with a file image show that image instead.
        if (courses.get(position).getCourse_lessiontype() != null) {
            if (courses.get(position).getCourse_lessiontype().equals("quiz")) {
                holder.lecture_image.setImageResource(R.drawable.quiz_image);
                holder.lecture_image.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (courses.get(position).getCourse_lessiontype().equals("other")) {
                if (courses.get(position).getFileimage() != null) {
                    Glide.with(context).load("" + courses.get(position).getFileimage())
                            .thumbnail(0.3f)
                            .apply(RequestOptions.fitCenterTransform()
                                    .placeholder(R.drawable.ic_picture)
                                    .error(R.drawable.ic_picture)).into(holder.lecture_image);
                    holder.lecture_image.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }

        // Both branches set a colour, so a reused holder never keeps a stale highlight.
        if (lastchecked == position) {
            holder.lecturename.setTextColor(context.getResources().getColor(R.color.colorred));
        } else {
            holder.lecturename.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        holder.lecturename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download flag is read fresh on every tap and passed on to PdfActivity.
                download = courses.get(position).getDownload();
                if (courses.get(position).getCourse_lessiontype() != null) {

                    if (courses.get(position).getCourse_lessiontype().equals("quiz")) {

                        courseActivity.startActivity(new Intent(context, QuizCourseActivity.class).putExtra("lession_id", courses.get(position).getLession_id()));

                    } else if (courses.get(position).getCourse_lessiontype().equals("other")) {
                        // Kept for permissionlistener, which downloads this row's attachment when
                        // the permission is granted.
                        clicked_pos = position;

                        String url = courses.get(position).getAttachment_url();
                        // The extension runs from the last dot, so ".../notes.pdf" gives ".pdf";
                        // the checks are case-sensitive, so ".PDF" goes to WebActivity; a URL with
                        // no dot makes substring throw.
                        int i = url.lastIndexOf(".");
                        String file_ext = url.substring(i);
                        Log.e("file_ext", file_ext);
                        Log.e("urll", url);

                        if (file_ext.equals(".pdf")) {
                            context.startActivity(new Intent(context, PdfActivity.class).putExtra("url", url)
                                    .putExtra("download", download));
                        } else if (file_ext.equals(".jpeg") || file_ext.equals(".jpg") || file_ext.equals(".png")) {
                            context.startActivity(new Intent(context, ImageActivity.class).putExtra("url", url));
                        } else {

                            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
                        }

                    } else if (courses.get(position).getCourse_lessiontype().equals("video")) {

                        String url720 = "";
                        String url540 = "";
                        String url360 = "";
                        String url240 = "";

                        // Each file's height picks one of four slots; a later file with the same
                        // height overwrites an earlier one, other heights are ignored, and slots
                        // with no match stay "".
                        if (courses.get(position).getFiles() != null) {
                            if (courses.get(position).getFiles().size() > 0) {

                                for (int i = 0; i < courses.get(position).getFiles().size(); i++) {

                                    if (courses.get(position).getFiles().get(i).getHeight() == 720) {
                                        url720 = courses.get(position).getFiles().get(i).getLink();
                                    } else if (courses.get(position).getFiles().get(i).getHeight() == 540) {
                                        url540 = courses.get(position).getFiles().get(i).getLink();
                                    } else if (courses.get(position).getFiles().get(i).getHeight() == 360) {
                                        url360 = courses.get(position).getFiles().get(i).getLink();
                                    } else if (courses.get(position).getFiles().get(i).getHeight() == 240) {
                                        url240 = courses.get(position).getFiles().get(i).getLink();
                                    }
                                }
                            }
                        }

                        Log.e("course_video_link", "url 720: " + url720);
                        Log.e("course_video_link", "url 540: " + url540);
                        Log.e("course_video_link", "url 360: " + url360);
                        Log.e("course_video_link", "url 240: " + url240);

                        // The four links go into CourseActivity's static fields, where that class
                        // reads them, before the player is started.
                        CourseActivity.Cardvideolink_720 = url720;
                        CourseActivity.Cardvideolink_540 = url540;
                        CourseActivity.Cardvideolink_360 = url360;
                        CourseActivity.Cardvideolink_240 = url240;

                        set_video(url720, url540, url360, url240);
                    } else {
                        Toast.makeText(context, "Not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                // Any tap, even on an unavailable lesson, moves the highlight; the full notify
                // redraws both the old and the new row.
                lastchecked = position;
                notifyDataSetChanged();
            }
        });


        // Captures this bind's course and position; the field writes must come first, because
        // call_progress_api reads lessionid and check_box_pos. With no network only a toast shows,
        // the box stays toggled and the model is unchanged.
        holder.completedcheck.setOnCheckedChangeListener((buttonView, isChecked) -> {

            lessionid = course.getLession_id();
            check_box_pos = position;

            if (isChecked) {
                if (SplashActivity.isInternetConnectionAvailable(context)) {
                    call_progress_api(1);
                } else {
                    Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (SplashActivity.isInternetConnectionAvailable(context)) {
                    call_progress_api(0);
                } else {
                    Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs the download for clicked_pos once the permission is granted, or lists the denied
     * permissions in a toast.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            file_download(clicked_pos);

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Download flag for the last tapped lesson, forwarded to PdfActivity; it is "0" until a tap
     * sets it.
     */
    String download = "0";
    private int clicked_pos = 0;

    /**
     * Downloads the row's attachment to iilt_files under the public Downloads directory, always
     * under the name iilt_file followed by the URL's extension.
     */
    private void file_download(int position) {

        String url = courses.get(position).getAttachment_url();

        int i = url.lastIndexOf(".");
        String file_ext = url.substring(i);

        File direct = new File(context.getExternalFilesDir(null), "/iilt_files");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(url))
                        .setTitle(context.getResources().getString(R.string.app_name))
                        .setDescription("Downloading files...")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                "/iilt_files/iilt_file" + file_ext)
                        .setAllowedOverMetered(true)
                        .setAllowedOverRoaming(true);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        if (manager != null) {
            // enqueue returns the download id; the toast shows only for a positive id, and nothing
            // shows when the service is missing.
            long reference = manager.enqueue(request);
            if (reference > 0) {
                Toast.makeText(context, "Downloading files, will be saved in downloads", Toast.LENGTH_SHORT).show();
            }
        }

    }

    // Plays the first available quality in the order 360, 720, 540, 240 and highlights it
    private void set_video(String urlCard720, String urlCard540, String urlCard360, String urlCard240) {

        AndExoPlayerView andExoPlayerView = courseActivity.findViewById(R.id.andExoPlayerView);

        LinearLayout Linear_240 = courseActivity.findViewById(R.id.Linear_240);
        LinearLayout Linear_360 = courseActivity.findViewById(R.id.Linear_360);
        LinearLayout Linear_540 = courseActivity.findViewById(R.id.Linear_540);
        LinearLayout Linear_720 = courseActivity.findViewById(R.id.Linear_720);

        // The quality rows exist both in the activity layout and in its quality dialog, and each
        // branch updates both sets so they stay in step.
        qualitydialog = courseActivity.qualitydialog;
        LinearLayout Linear_240_ = qualitydialog.findViewById(R.id.Linear_240);
        LinearLayout Linear_360_ = qualitydialog.findViewById(R.id.Linear_360);
        LinearLayout Linear_540_ = qualitydialog.findViewById(R.id.Linear_540);
        LinearLayout Linear_720_ = qualitydialog.findViewById(R.id.Linear_720);

        // With 360 empty and 720 set, 720 plays and only its rows get the thick border; if all
        // four are null or empty, nothing changes and the player keeps its previous source.
        if (urlCard360 != null) {
            if (!urlCard360.isEmpty()) {
                andExoPlayerView.setSource(urlCard360);
                Linear_360.setBackground(context.getResources().getDrawable(R.drawable.button_border_thick));
                Linear_240.setBackground(null);
                Linear_540.setBackground(null);
                Linear_720.setBackground(null);

                Linear_360_.setBackground(context.getDrawable(R.drawable.button_border_thick));
                Linear_240_.setBackground(null);
                Linear_540_.setBackground(null);
                Linear_720_.setBackground(null);
                return;
            }
        }
        if (urlCard720 != null) {
            if (!urlCard720.isEmpty()) {
                andExoPlayerView.setSource(urlCard720);

                Linear_720.setBackground(context.getResources().getDrawable(R.drawable.button_border_thick));
                Linear_360.setBackground(null);
                Linear_540.setBackground(null);
                Linear_240.setBackground(null);

                Linear_720_.setBackground(context.getDrawable(R.drawable.button_border_thick));
                Linear_360_.setBackground(null);
                Linear_540_.setBackground(null);
                Linear_240_.setBackground(null);
                return;
            }
        }
        if (urlCard540 != null) {
            if (!urlCard540.isEmpty()) {
                andExoPlayerView.setSource(urlCard540);
                Linear_540.setBackground(context.getResources().getDrawable(R.drawable.button_border_thick));
                Linear_360.setBackground(null);
                Linear_240.setBackground(null);
                Linear_720.setBackground(null);

                Linear_540_.setBackground(context.getDrawable(R.drawable.button_border_thick));
                Linear_360_.setBackground(null);
                Linear_240_.setBackground(null);
                Linear_720_.setBackground(null);
                return;
            }
        }
        if (urlCard240 != null) {
            if (!urlCard240.isEmpty()) {
                andExoPlayerView.setSource(urlCard240);
                Linear_240.setBackground(context.getResources().getDrawable(R.drawable.button_border_thick));
                Linear_360.setBackground(null);
                Linear_540.setBackground(null);
                Linear_720.setBackground(null);

                Linear_240_.setBackground(context.getDrawable(R.drawable.button_border_thick));
                Linear_360_.setBackground(null);
                Linear_540_.setBackground(null);
                Linear_720_.setBackground(null);
                return;
            }
        }
    }

    private void call_progress_api(int is_complete) {
        // The row is kept for this call, as another toggle may change check_box_pos before it answers.
        final int check_box_pos = this.check_box_pos;
        // Sends the stored token, the lesson id held in the field and "1" or "0" as a string.
        NetworkUtils.getApiService().save_course_progress_api(authtoken, lessionid, String.valueOf(is_complete)).enqueue(new Callback<LessionProgressResponse>() {
            @Override
            public void onResponse(Call<LessionProgressResponse> call, Response<LessionProgressResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("saveprogressapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // Success depends on the status being the string "true", not only on the
                        // HTTP result.
                        if (response.body().getStatus().equals("true")) {
                            // Flags the App that the lesson list should be refreshed.
                            app.setRefresh_list(true);
                            if (is_complete == 0) {
                                Toast.makeText(context, "Marked as incomplete", Toast.LENGTH_SHORT).show();
                                // Updating the model means the next bind of this row shows the new
                                // state; no notify is called here, so the box the user toggled is
                                // already showing it.
                                if (check_box_pos >= 0) {
                                    courses.get(check_box_pos).setCourse_completed("0");
                                }
                            } else {
                                Toast.makeText(context, "Marked as completed", Toast.LENGTH_SHORT).show();
                                if (check_box_pos >= 0) {
                                    courses.get(check_box_pos).setCourse_completed("1");
                                }
                            }

                        } else {
                            Toast.makeText(context, "Server Error, Response false", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LessionProgressResponse> call, Throwable t) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "save_progress_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("saveprogressapi_NCF", "" + t.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Looks up the four row views once; each bind then sets their content and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView lecturedesc, lecturename;
        ImageView lecture_image;
        CheckBox completedcheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            lecturedesc = itemView.findViewById(R.id.lecture_desc);
            lecturename = itemView.findViewById(R.id.lecturename);
            lecture_image = itemView.findViewById(R.id.lecture_image);
            completedcheck = itemView.findViewById(R.id.completed_check);
        }
    }
}
