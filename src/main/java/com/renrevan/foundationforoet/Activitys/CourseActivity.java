/*
 * Loads one course, picked by the "course_id" intent extra, from the course-details API using the
 * login token stored in the "UserInfo" preferences, and shows it in one of two layouts. An
 * enrolled user gets a video player with 240p to 720p quality pickers and a Lectures tab. Anyone
 * else gets a purchase page with description, price, includes, outcomes, requirements and preview
 * lessons. After the callback swaps the content view, an init method binds views from the new
 * layout and posts the matching setup method 100 ms later on the main looper, so setup always runs
 * after its views exist. Buying sends paid courses to PaymentActivity and free courses to an
 * enroll call that reloads the details when it succeeds.
 */
package com.renrevan.foundationforoet.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Adapters.PageAdapter;
import com.renrevan.foundationforoet.Adapters.RecBuyNowLecturesAdapter;
import com.renrevan.foundationforoet.Adapters.RecCourseBuyNowAdapter;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.BuildConfig;
import com.renrevan.foundationforoet.Fragments.LecturesFragment;
import com.renrevan.foundationforoet.Helpers.SimpleSectionedRecyclerViewAdapter;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.CourseDetailsResponse;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.DataItem;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.FilesItem;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.LessonsItem;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.SectionsItem;
import com.renrevan.foundationforoet.Models.FreeCourse_purchase_api_model.FreeCoursePurchaseResponse;
import com.renrevan.foundationforoet.Models.SectionModel;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;
import com.potyvideo.library.AndExoPlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references for both layouts live side by side as fields. Only the set belonging to the
 * branch chosen in initial_course_detail_api is ever assigned, so fields of the other layout stay
 * null for the life of the activity.
 */
public class CourseActivity extends AppCompatActivity {

    private boolean isFullscreen;
    ViewPager viewPager;
    /**
     * Latest course-details response, assigned by whichever setup method ran. The buy button's
     * listener reads it through the outer instance rather than the method parameter.
     */
    public CourseDetailsResponse courseDetailsResponse;
    PageAdapter pageAdapter;
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private int mSeekPosition;

    private static String VIDEO_URL = "";

    private static final String TAG = "MainActivity";
    /**
     * Sections of the first data item, set in course_detail_setup just before the LecturesFragment
     * is created. Being static, other classes can read it without a reference to this activity,
     * and it keeps the last loaded course's sections.
     */
    public static List<SectionsItem>sectionsItemList;
    /**
     * Elapsed-realtime timestamp of the last accepted buy-button tap, used by the one-second
     * debounce in course_buynow_setup.
     */
    private long mLastClickTime = 0;
    SharedPreferences sharedPreferences;

    /**
     * coursedetails holds the JSON form of the response built in course_buynow_setup; authtoken is
     * "" when no login token is stored.
     */
    String coursedetails,authtoken;
    String courseid,videolinkk;
    int videoid;
    App app;
    /**
     * Static copies of the four quality links, filled in course_detail_setup and read by every
     * quality click listener.
     */
    public static String Cardvideolink_720="";
    public static String Cardvideolink_540="";
    public static String Cardvideolink_360="";
    public static String Cardvideolink_240="";
    /**
     * Per-quality stream links picked from the course files by height; each stays "" when no file
     * of that height exists.
     */
    String videolink_720="";
    String videolink_540="";
    String videolink_360="";
    String videolink_240="";
    /**
     * Price string sent to PaymentActivity. It stays "" for free courses or when the API returns
     * no price.
     */
    String courseprice = "";
    NoInternetDialog noInternetDialog;
    CustomProgress customProgress;

    /**
     * Quality picker dialog built in onCreate from quality_dialog_view. Its cards and rows are
     * looked up in init_detail and kept highlighted in step with the inline picker.
     */
    public Dialog qualitydialog;
    /**
     * card240 to card720 are the inline quality cards; the diacard fields are the same-ID cards
     * inside qualitydialog. The remaining three wrap the purchase page's lists and are hidden when
     * their list is empty.
     */
    CardView card240,card360,card540,card720,diacard720,diacard540,diacard360,diacard240,includecard,outcomecard,requirementcard;
    TextView coursevideoname,coursevideodesc,coursename,coursedesc,shortdsc,newprice,oldprice,validity,validityy;
    Button buynow;
    RecyclerView rec_courseincludes, rec_what_ilearn, rec_courserequirements;
    RecCourseBuyNowAdapter recCourseBuyNowAdapter;
    private int cachedHeight;
    String coursetitle = "";

    ImageView  courseimage;
    AndExoPlayerView  andExoPlayerView;
    AppCompatImageButton quality_settings;
    TabLayout tabLayout;


    /**
     * Rows whose background marks the selected quality: the linear fields in the page, the
     * dialinear fields in the dialog. Exactly one row per group gets the thick border after a
     * successful pick.
     */
    LinearLayout linear240,linear360,linear540,linear720,dialinear240,dialinear360,dialinear540,dialinear720;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle drops the state the superclass just saved, so a recreated activity
        // restores no view or fragment state and onCreate reloads everything from the API.
        outState.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE makes the window secure, so screenshots and non-secure displays cannot
        // capture the course content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course);

        noInternetDialog=new NoInternetDialog(this);
        customProgress=new CustomProgress(this);
        // The dialog is created once here; its views are bound later in init_detail and its
        // listeners attached in course_detail_setup.
        qualitydialog=new Dialog(this);
        qualitydialog.setContentView(R.layout.quality_dialog_view);

        app = (App) getApplicationContext();
        courseid = getIntent().getStringExtra("course_id");
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        authtoken = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("user_login_token", "");
        // Without a connection the activity stays open on the placeholder layout with the
        // no-internet dialog. With one, a missing or empty course id shows a toast and finishes
        // before any API call.
        if (SplashActivity.isInternetConnectionAvailable(this)) {
            if (courseid != null) {
                if (!courseid.isEmpty()) {
                    initial_course_detail_api(courseid, authtoken);
                } else {
                    Toast.makeText(app, "Course Not Available", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(app, "Course Not Available", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            noInternetDialog.ShowDialog();
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Fills the enrolled layout once init_detail has bound its views. It sets up the Lectures
     * page, formats the title and description, collects one link per quality, wires the inline and
     * dialog quality pickers, and starts playback through set_video. Each call adds another tab
     * and reattaches listeners, so it expects a single call per layout.
     */
    private void course_detail_setup(final CourseDetailsResponse courseDetailsResponse) {

        this.courseDetailsResponse = courseDetailsResponse;
        // Throws if data is empty, but initial_course_detail_api returns early in that case, so at
        // least one item is present here.
        sectionsItemList = courseDetailsResponse.getData().get(0).getSections();

        LecturesFragment lecturesFragment = new LecturesFragment();
            // Only one page exists, titled Lectures and backed by a new LecturesFragment.
            tabLayout.addTab(tabLayout.newTab().setText("Lectures"));
            tabLayout.setupWithViewPager(viewPager);
            pageAdapter = new PageAdapter(getSupportFragmentManager());
            pageAdapter.addFragment(lecturesFragment, "Lectures");
            viewPager.setAdapter(pageAdapter);


        // Titles longer than two characters get their first letter upper-cased, for example
        // "algebra" becomes "Algebra". A two-character title such as "ab" is shown unchanged, and
        // a null title leaves the field as the "" set in init_detail.
        if (courseDetailsResponse.getData().get(0).getTitle()!=null){
            String courseTitle =courseDetailsResponse.getData().get(0).getTitle();
            if (courseTitle.length()>2){
                String first = courseTitle.substring(0,1).toUpperCase();
                String last = courseTitle.substring(1);
                courseTitle = first+last;
                coursevideoname.setText(courseTitle);
            }else {
                coursevideoname.setText(""+courseTitle);
            }
        }

        // Same rule as the title: more than two characters gets a capital first letter, otherwise
        // the text is shown as it is.
        if (courseDetailsResponse.getData().get(0).getShortDescription()!=null){
            String shortDescription =courseDetailsResponse.getData().get(0).getShortDescription();
            if (shortDescription.length()>2){
                String first = shortDescription.substring(0,1).toUpperCase();
                String last = shortDescription.substring(1);
                shortDescription = first+last;
                coursevideodesc.setText(shortDescription);
            }else {
                coursevideodesc.setText(""+shortDescription);
            }
        }

        // An empty validity hides the row. A null validity leaves the "" text set in init_detail
        // and the view's layout visibility unchanged.
        if (courseDetailsResponse.getData().get(0).getValidity()!=null){
            if (!courseDetailsResponse.getData().get(0).getValidity().equals("")){
                validityy.setText("Validity: "+courseDetailsResponse.getData().get(0).getValidity());
                validityy.setVisibility(View.VISIBLE);
            }
            else {
                validityy.setText("");
                validityy.setVisibility(View.GONE);
            }
        }

        // Each file is matched by exact height, and a later file of the same height overwrites an
        // earlier one. Heights other than 720, 540, 360 and 240 are ignored, so files of 1080 and
        // 360 set only videolink_360.
        if (courseDetailsResponse.getData().get(0).getFiles()!=null){
            if (courseDetailsResponse.getData().get(0).getFiles().size()>0){
                for (int fn = 0 ; fn<courseDetailsResponse.getData().get(0).getFiles().size(); fn++){
                    if (courseDetailsResponse.getData().get(0).getFiles().get(fn).getHeight()==720){
                        videolink_720 = courseDetailsResponse.getData().get(0).getFiles().get(fn).getLink();
                    }
                    else if (courseDetailsResponse.getData().get(0).getFiles().get(fn).getHeight()==540){
                        videolink_540 = courseDetailsResponse.getData().get(0).getFiles().get(fn).getLink();
                    }
                    else if (courseDetailsResponse.getData().get(0).getFiles().get(fn).getHeight()==360){
                        videolink_360 = courseDetailsResponse.getData().get(0).getFiles().get(fn).getLink();
                    }
                    else if (courseDetailsResponse.getData().get(0).getFiles().get(fn).getHeight()==240){
                        videolink_240 = courseDetailsResponse.getData().get(0).getFiles().get(fn).getLink();
                    }
                }
            }
        }


        Log.e("course_video_link","url 720: "+videolink_720);
        Log.e("course_video_link","url 540: "+videolink_540);
        Log.e("course_video_link","url 360: "+videolink_360);
        Log.e("course_video_link","url 240: "+videolink_240);

        // Listeners read these statics rather than the instance fields, so a link must be copied
        // here before any quality card is tapped.
        Cardvideolink_720 = videolink_720;
        Cardvideolink_540 = videolink_540;
        Cardvideolink_360 = videolink_360;
        Cardvideolink_240 = videolink_240;

        // Inline pick: a non-empty link switches the player source and moves the thick border to
        // this quality in both the page and the dialog rows, so the two pickers stay in step. A
        // null or empty link only shows "Unavailable" and keeps the current stream.
        card240.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_240 != null) {
                    if (!Cardvideolink_240.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_240);
                        linear240.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear360.setBackground(null);
                        linear540.setBackground(null);
                        linear720.setBackground(null);
                        dialinear240.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear360.setBackground(null);
                        dialinear540.setBackground(null);
                        dialinear720.setBackground(null);
                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });


        card360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_360 != null) {
                    if (!Cardvideolink_360.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_360);
                        linear360.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear240.setBackground(null);
                        linear540.setBackground(null);
                        linear720.setBackground(null);
                        dialinear360.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear240.setBackground(null);
                        dialinear540.setBackground(null);
                        dialinear720.setBackground(null);
                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        card540.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_540 != null) {
                    if (!Cardvideolink_540.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_540);
                        linear540.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear360.setBackground(null);
                        linear240.setBackground(null);
                        linear720.setBackground(null);
                        dialinear540.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear360.setBackground(null);
                        dialinear240.setBackground(null);
                        dialinear720.setBackground(null);
                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        card720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_720 != null) {
                    if (!Cardvideolink_720.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_720);
                        linear720.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear360.setBackground(null);
                        linear540.setBackground(null);
                        linear240.setBackground(null);
                        dialinear720.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear360.setBackground(null);
                        dialinear540.setBackground(null);
                        dialinear240.setBackground(null);
                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Dialog pick: behaves like the inline card and also dismisses the dialog. On an
        // unavailable quality the dialog stays open so another quality can be chosen.
        diacard240.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_240 != null) {
                    if (!Cardvideolink_240.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_240);
                        dialinear240.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear360.setBackground(null);
                        dialinear540.setBackground(null);
                        dialinear720.setBackground(null);

                        linear240.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear360.setBackground(null);
                        linear540.setBackground(null);
                        linear720.setBackground(null);
                        qualitydialog.dismiss();

                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        diacard360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_360 != null) {
                    if (!Cardvideolink_360.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_360);
                        dialinear360.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear240.setBackground(null);
                        dialinear540.setBackground(null);
                        dialinear720.setBackground(null);

                        linear360.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear240.setBackground(null);
                        linear540.setBackground(null);
                        linear720.setBackground(null);
                        qualitydialog.dismiss();
                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        diacard540.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_540 != null) {
                    if (!Cardvideolink_540.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_540);
                        dialinear540.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear360.setBackground(null);
                        dialinear240.setBackground(null);
                        dialinear720.setBackground(null);

                        linear540.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear360.setBackground(null);
                        linear240.setBackground(null);
                        linear720.setBackground(null);
                        qualitydialog.dismiss();

                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        diacard720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cardvideolink_720 != null) {
                    if (!Cardvideolink_720.isEmpty()) {
                        andExoPlayerView.setSource(Cardvideolink_720);
                        dialinear720.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        dialinear360.setBackground(null);
                        dialinear540.setBackground(null);
                        dialinear240.setBackground(null);

                        linear720.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                        linear360.setBackground(null);
                        linear540.setBackground(null);
                        linear240.setBackground(null);
                        qualitydialog.dismiss();

                    }else {
                        Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(app, "Unavailable", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The player's own quality button opens the dialog. If the player returns no button, only
        // the inline cards can change quality.
        quality_settings = andExoPlayerView.getQualityButton();
        if (quality_settings != null) {

            quality_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qualitydialog.show();

                }
            });

        }


        // This runs 100 ms after init_detail posted it, so the activity may already be finishing;
        // starting playback then is skipped.
        if (!isFinishing() && !isDestroyed()){
            set_video(videolink_720,videolink_540,videolink_360,videolink_240);
        }

    }

    // Starts playback with the first available quality: 360p, then 720p, 540p, 240p.
    public void set_video(String url720,String url540,String url360,String url240){

        // The chosen quality is highlighted in both the page rows and the dialog rows. If all four
        // links are null or empty, no source is set, no row is highlighted, and nothing is shown
        // to the user.
        if (url360!=null && !url360.isEmpty()){
                andExoPlayerView.setSource(url360);
                linear360.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                linear240.setBackground(null);
                linear540.setBackground(null);
                linear720.setBackground(null);
                dialinear360.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                dialinear240.setBackground(null);
                dialinear540.setBackground(null);
                dialinear720.setBackground(null);

        }else  if (url720!=null && !url720.isEmpty()){
                andExoPlayerView.setSource(url720);
                linear720.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                linear360.setBackground(null);
                linear540.setBackground(null);
                linear240.setBackground(null);
                dialinear720.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                dialinear360.setBackground(null);
                dialinear540.setBackground(null);
                dialinear240.setBackground(null);

        }else   if (url540!=null && !url540.isEmpty()){
                andExoPlayerView.setSource(url540);
                linear540.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                linear360.setBackground(null);
                linear240.setBackground(null);
                linear720.setBackground(null);
                dialinear540.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                dialinear360.setBackground(null);
                dialinear240.setBackground(null);
                dialinear720.setBackground(null);

        }else    if (url240!=null && !url240.isEmpty()){
                andExoPlayerView.setSource(url240);
                linear240.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                linear360.setBackground(null);
                linear540.setBackground(null);
                linear720.setBackground(null);
                dialinear240.setBackground(getResources().getDrawable(R.drawable.button_border_thick));
                dialinear360.setBackground(null);
                dialinear540.setBackground(null);
                dialinear720.setBackground(null);

        }

    }

    /**
     * Completes the purchase page after init_buynow has bound its views: it fills course details
     * and preview lessons, then arms the buy button. The button reads the response from the field,
     * so a later reload through free_course_api is what it sees.
     */
    private void course_buynow_setup(final CourseDetailsResponse courseDetailsResponse) {

        this.courseDetailsResponse = courseDetailsResponse;

        // Kept as JSON in coursedetails and logged; the rest of the method uses the response
        // object itself.
        coursedetails = new Gson().toJson(this.courseDetailsResponse);
        Log.e("coursedetailsjson",coursedetails);

        set_course_details(courseDetailsResponse);
        setup_preview_courses(courseDetailsResponse.getData().get(0).getSections());

        buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are dropped. For example, taps at 0
                // ms and 600 ms open one purchase, while a third tap at 1200 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Exactly "0" means a paid course and opens PaymentActivity. Any other value takes
                // the free enrollment call, which first checks the connection.
                if(CourseActivity.this.courseDetailsResponse.getData().get(0).getIsFreeCourse().equals("0")){
                    paid_course_api();
                }
                else{
                    if(SplashActivity.isInternetConnectionAvailable(getApplicationContext())){
                        free_course_api(CourseActivity.this.courseDetailsResponse.getData().get(0).getId());
                    }
                    else{
                        noInternetDialog.ShowDialog();
                    }
                }
            }
        });
    }

    /**
     * Flattens every section's lessons into Course objects numbered across the whole course, then
     * shows only the lessons flagged as previews in rec_lectures_view. The section headers are
     * computed from the same walk over the sections.
     */
    private void setup_preview_courses(List<SectionsItem> se) {

        List<SectionsItem> sectionsItems = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rec_lectures_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A null section list is treated as empty, so no lessons or headers are produced.
        if(se!=null){
            sectionsItems = se;
        }

        List<SectionModel> sectionModels = new ArrayList<>();
        List<Course> allcourses = new ArrayList<>();
        List<Course> previewcourses = new ArrayList<>();
        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();

        // lessonCount numbers lessons from 1 across all sections. sectionStart is the flat index
        // where each section header starts. For example, sections of 3 and 2 lessons give headers
        // at 0 and 3 and lesson numbers 1 to 5.
        int lessonCount = 0;
        int sectionStart = 0;

        if(sectionsItems!=null){
            for (int i = 0; i < sectionsItems.size(); i++) {

                if(sectionsItems.get(i)!=null){
                    if(sectionsItems.get(i).getLessons()!=null){
                        for (int j = 0; j < sectionsItems.get(i).getLessons().size(); j++) {
                            // Each ""+ turns a null value into the text "null". The pre-increment
                            // makes the first lesson number "1", and numbering continues across
                            // section boundaries.
                            allcourses.add(new Course(""+sectionsItems.get(i).getLessons().get(j).getTitle(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getVideoUrl(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getDuration(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getLessonType(),
                                    String.valueOf(++lessonCount),
                                    ""+sectionsItems.get(i).getLessons().get(j).getIsCompleted(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getId(),
                                    sectionsItems.get(i).getLessons().get(j).getFiles(),
                                    sectionsItems.get(i).getLessons().get(j).getPictures(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getAttachmentUrl(),
                                    sectionsItems.get(i).getLessons().get(j).getPreview(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getImage(),
                                    ""+sectionsItems.get(i).getLessons().get(j).getDownload()
                            ));

                        }
                        // A section with null lessons gets no header and does not move
                        // sectionStart. An empty lesson list still adds a header at the current
                        // offset.
                        sectionModels.add(new SectionModel(sectionStart,""+sectionsItems.get(i).getTitle()));
                        sectionStart = sectionStart + sectionsItems.get(i).getLessons().size();
                    }
                }
            }

            Log.e("sectionmodel_json", new Gson().toJson(sectionModels));

            for (int k = 0; k < sectionModels.size(); k++) {
                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(sectionModels.get(k).getNum(), ""+sectionModels.get(k).getName()));
            }

            // Only lessons whose preview value is exactly "1" are kept, but they keep their
            // course-wide numbers. Previews at positions 2 and 5 therefore show as lessons 2 and
            // 5.
            if(allcourses.size()>0){
                for (int i = 0; i <allcourses.size() ; i++) {
                    String pre = allcourses.get(i).getPreview();
                    if("1".equals(pre)){
                        previewcourses.add(allcourses.get(i));
                    }
                }
                if(previewcourses.size()>0){
                    // With no preview lessons the adapter is never set, and the list stays empty.
                    RecBuyNowLecturesAdapter courseAdapter = new RecBuyNowLecturesAdapter(CourseActivity.this, previewcourses);
                    recyclerView.setAdapter(courseAdapter);
                }
            }
        }
        else{
            Toast.makeText(this, "Server error, preview unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the purchase layout's views, which exist only after initial_course_detail_api has set
     * activity_course_buy_now, and blanks their texts. The three lists each get their own vertical
     * LinearLayoutManager. course_buynow_setup is then posted to run afterwards.
     */
    private void init_buynow(final CourseDetailsResponse courseDetailsResponse) {

        rec_courseincludes = findViewById(R.id.rec_this_course_includes);
        rec_what_ilearn = findViewById(R.id.rec_what_will_i_learn);
        rec_courserequirements = findViewById(R.id.rec_course_requirements);
        coursedesc = findViewById(R.id.course_buy_desc);
        coursename = findViewById(R.id.course_buy_name);
        // Texts are blanked so no layout placeholder shows during the 100 ms before
        // set_course_details fills them.
        coursename.setText("");
        courseimage = findViewById(R.id.course_buy_image);
        newprice = findViewById(R.id.course_buy_new_price);
        newprice.setText("");
        buynow = findViewById(R.id.course_buy_now);
        buynow.setText("");
        shortdsc = findViewById(R.id.course_short_desc);
        shortdsc.setText("");
        validity = findViewById(R.id.validity);
        validity.setText("");
        requirementcard = findViewById(R.id.requirments_card);
        outcomecard = findViewById(R.id.outcomes_card);
        includecard = findViewById(R.id.includes_card);

        rec_courseincludes.setHasFixedSize(true);
        RecyclerView.LayoutManager includeslayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rec_courseincludes.setLayoutManager(includeslayoutManager);
        rec_courseincludes.setItemAnimator(new DefaultItemAnimator());

        rec_what_ilearn.setHasFixedSize(true);
        RecyclerView.LayoutManager outcomesLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rec_what_ilearn.setLayoutManager(outcomesLayoutManager);
        rec_what_ilearn.setItemAnimator(new DefaultItemAnimator());

        rec_courserequirements.setHasFixedSize(true);
        RecyclerView.LayoutManager requirementsLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rec_courserequirements.setLayoutManager(requirementsLayoutManager);
        rec_courserequirements.setItemAnimator(new DefaultItemAnimator());

        // The 100 ms delay on the main looper puts setup after this method returns and the new
        // layout has been set; course_buynow_setup relies on every view bound above.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                course_buynow_setup(courseDetailsResponse);
            }
        },100);

    }

    /**
     * Binds the enrolled layout's player, tabs, text views and quality rows, plus the matching
     * views inside qualitydialog. It then posts course_detail_setup. The activity_course_detail
     * content view must already be set, or these lookups come back null.
     */
    public void init_detail(final CourseDetailsResponse courseDetailsResponse) {

        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        // Keeps the display on while the player view is shown.
        andExoPlayerView.setKeepScreenOn(true);

        tabLayout = findViewById(R.id.course_video_tabs);
        viewPager = findViewById(R.id.course_video_viewpager);
        coursevideoname = findViewById(R.id.course_video_title);
        coursevideoname.setText("");
        coursevideodesc = findViewById(R.id.course_video_desc);
        coursevideodesc.setText("");
        validityy = findViewById(R.id.validity);
        validityy.setText("");

        card240 = findViewById(R.id.card240p);
        card360 = findViewById(R.id.card360p);
        card540 = findViewById(R.id.card540p);
        card720 = findViewById(R.id.card720p);
        linear240 =  findViewById(R.id.Linear_240);
        linear360 =  findViewById(R.id.Linear_360);
        linear540 =  findViewById(R.id.Linear_540);
        linear720 =  findViewById(R.id.Linear_720);

        // The dialog layout reuses the page's IDs. Looking them up on qualitydialog rather than
        // the activity returns the dialog's own copies.
        diacard240 = qualitydialog.findViewById(R.id.card240p);
        diacard360 = qualitydialog.findViewById(R.id.card360p);
        diacard540 = qualitydialog.findViewById(R.id.card540p);
        diacard720 = qualitydialog.findViewById(R.id.card720p);
        dialinear240 =  qualitydialog.findViewById(R.id.Linear_240);
        dialinear360 = qualitydialog.findViewById(R.id.Linear_360);
        dialinear540 =  qualitydialog.findViewById(R.id.Linear_540);
        dialinear720 = qualitydialog.findViewById(R.id.Linear_720);

        // Setup is posted rather than called directly, which is why course_detail_setup checks
        // isFinishing before it starts playback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                course_detail_setup(courseDetailsResponse);
            }
        },100);

    }

    @Override
    public void onBackPressed() {
        // Playback is paused first, whether the press leaves the screen or only exits fullscreen.
        if(andExoPlayerView != null){
            andExoPlayerView.pausePlayer();
        }

        // In landscape, back leaves fullscreen and the screen stays. Otherwise it opens
        // MainActivity and finishes this activity, instead of the default back behaviour.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if(andExoPlayerView != null){
                andExoPlayerView.exitFullScreen();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here, in onStop and in onDestroy covers every way of leaving the screen. The
        // null check covers the purchase layout, where the player is never bound.
        if(andExoPlayerView != null){
            andExoPlayerView.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(andExoPlayerView != null){
            andExoPlayerView.pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(andExoPlayerView != null){
            andExoPlayerView.pausePlayer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus, for example to a dialog or the notification shade, also pauses
        // playback. Regaining focus does not resume it.
        if(!hasFocus){
            if(andExoPlayerView != null){
                andExoPlayerView.pausePlayer();
            }
        }
    }


    /**
     * Hands paid checkout to PaymentActivity with the course id, price and title collected from
     * the response.
     */
    private void paid_course_api() {

        // courseprice and coursetitle stay "" if set_course_details found no price or an empty
        // title. Request code 120 is what onActivityResult receives on return.
        startActivityForResult(new Intent(this, PaymentActivity.class)
                    .putExtra("course_id",courseid)
                    .putExtra("course_amt",courseprice)
                    .putExtra("course_title",coursetitle)
                    , 120);


    }

    /**
     * Enrolls the user in a free course with the stored token. On a "true" success it reloads the
     * course details, so the enrolled layout can replace the purchase page.
     */
    private void free_course_api(String courseID) {

        customProgress.ShowProgressDialog(this);
        Call<FreeCoursePurchaseResponse> freeCoursePurchaseResponseCall = NetworkUtils.getApiService().free_course_purchase_api(authtoken,courseID);
        freeCoursePurchaseResponseCall.enqueue(new Callback<FreeCoursePurchaseResponse>() {
            @Override
            public void onResponse(Call<FreeCoursePurchaseResponse> call, Response<FreeCoursePurchaseResponse> response) {
                // The progress dialog is hidden first on every response path, and again in
                // onFailure, so it never stays up after the call ends.
                customProgress.HideProgressDialog(CourseActivity.this);
                if (response.isSuccessful()){
                    Log.e("freecoursepurchaseapi",new Gson().toJson(response.body()));
                    if (response.body()!=null){
                        // The server's message is shown whether or not the enrollment succeeded.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // success is compared as the string "true". Any other value leaves the
                        // purchase page unchanged after the toast.
                        if(response.body().getSuccess().equals("true")){
                            if(SplashActivity.isInternetConnectionAvailable(CourseActivity.this)){
                                initial_course_detail_api(courseID,authtoken);
                            }
                            else{
                                noInternetDialog.ShowDialog();
                            }
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeCoursePurchaseResponse> call, Throwable t) {
                customProgress.HideProgressDialog(CourseActivity.this);
                // A network or conversion failure shows the throwable's cause in the toast, which
                // may be null.
                Toast.makeText(getApplicationContext(), "free_course_purchase_NCF "+t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("freecoursepurchapi_NCF",""+t.getMessage());
            }
        });



    }

    /**
     * Fills the purchase page from the first data item: thumbnail, title, validity, descriptions,
     * the three bullet lists and the price label. It also sets coursetitle and courseprice, which
     * paid_course_api sends to PaymentActivity.
     */
    private void set_course_details(final CourseDetailsResponse courseDetailsResponse) {
        // The image is loaded fresh on each call, since both disk and memory caching are off.
        // thumbnail(0.6f) shows a 60%-size version first, and ic_picture stands in while loading
        // and on error.
        Glide.with(getApplicationContext())
                .load(courseDetailsResponse.getData().get(0).getThumbnail())
                .thumbnail(0.6f)
                .apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.ic_picture)
                        .error(R.drawable.ic_picture)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(courseimage);


        // Only a non-empty title is stored in coursetitle; an empty one shows "Not Available" and
        // leaves coursetitle as "".
        if (courseDetailsResponse.getData().get(0).getTitle()!=null){
            if (!courseDetailsResponse.getData().get(0).getTitle().equals("")){
                 coursetitle=courseDetailsResponse.getData().get(0).getTitle();
                coursename.setText(""+coursetitle);
            }
            else {
                coursename.setText("Not Available");
            }
        }
        // Unlike the enrolled layout, an empty validity still shows a row, reading "Validity:  Not
        // Available".
        if (courseDetailsResponse.getData().get(0).getValidity()!=null){
            if (!courseDetailsResponse.getData().get(0).getValidity().equals("")){
                validity.setText("Validity: "+courseDetailsResponse.getData().get(0).getValidity());
            }
            else {
                validity.setText("Validity: "+" Not Available");
            }
        }

        if (courseDetailsResponse.getData().get(0).getDescription()!=null){
            if (!courseDetailsResponse.getData().get(0).getDescription().equals("")){
                coursedesc.setText(""+courseDetailsResponse.getData().get(0).getDescription());
            }
            else {
                coursedesc.setText("Not Available");
            }
        }
        // An empty short description hides the view rather than showing placeholder text.
        if (courseDetailsResponse.getData().get(0).getShortDescription()!=null){
            if (!courseDetailsResponse.getData().get(0).getShortDescription().equals("")){
                shortdsc.setText(""+courseDetailsResponse.getData().get(0).getShortDescription());
            }
            else {
                shortdsc.setVisibility(View.GONE);
                shortdsc.setText("Not Available");
            }
        }

        // Each list is created before its null check, so a missing includes, outcomes or
        // requirements array ends up as an empty list and its card is hidden below.
        includes = new ArrayList<>();
        if (courseDetailsResponse.getData().get(0).getIncludes() != null) {
            for (int l = 0; l < courseDetailsResponse.getData().get(0).getIncludes().size(); l++) {
                String include = courseDetailsResponse.getData().get(0).getIncludes().get(l);
                includes.add(new Course(include, R.drawable.ic_book));
            }
            recCourseBuyNowAdapter = new RecCourseBuyNowAdapter(CourseActivity.this, includes);
            rec_courseincludes.setAdapter(recCourseBuyNowAdapter);

        }

        outcomes = new ArrayList<>();
        if (courseDetailsResponse.getData().get(0).getOutcomes() != null) {
            for (int l = 0; l < courseDetailsResponse.getData().get(0).getOutcomes().size(); l++) {
                String outcome = courseDetailsResponse.getData().get(0).getOutcomes().get(l);
                outcomes.add(new Course(outcome, R.drawable.ic_knowledge));
            }
            // The adapter field is reassigned for each list, but each RecyclerView keeps the
            // adapter it was given, so the field ends up holding only the requirements adapter.
            recCourseBuyNowAdapter = new RecCourseBuyNowAdapter(CourseActivity.this, outcomes);
            rec_what_ilearn.setAdapter(recCourseBuyNowAdapter);

        }

        requirements = new ArrayList<>();
        if (courseDetailsResponse.getData().get(0).getRequirements() != null) {
            for (int l = 0; l < courseDetailsResponse.getData().get(0).getRequirements().size(); l++) {
                String requirement = courseDetailsResponse.getData().get(0).getRequirements().get(l);
                requirements.add(new Course(requirement, R.drawable.ic_edit));
            }
            recCourseBuyNowAdapter = new RecCourseBuyNowAdapter(CourseActivity.this, requirements);
            rec_courserequirements.setAdapter(recCourseBuyNowAdapter);

        }



        // Hiding the whole card removes the section heading along with the empty list.
        if (includes.isEmpty()){
            includecard.setVisibility(View.GONE);

        }
        if (outcomes.isEmpty()){
            outcomecard.setVisibility(View.GONE);

        }
        if (requirements.isEmpty()){
            requirementcard.setVisibility(View.GONE);

        }

        // "0" means paid: the price is shown as given and the button reads "Buy Now". Any other
        // value shows "Free" and "Enroll Now", and a null flag leaves both texts blank.
        if(courseDetailsResponse.getData().get(0).getIsFreeCourse()!=null){
            if(courseDetailsResponse.getData().get(0).getIsFreeCourse().equals("0")){
                if(courseDetailsResponse.getData().get(0).getPrice()!=null){
                    courseprice = courseDetailsResponse.getData().get(0).getPrice();
                    newprice.setText("" + courseprice);
                }
                buynow.setText("Buy Now");
            }
            else{
                newprice.setText("Free");
                buynow.setText("Enroll Now");
            }
        }
    }

    /**
     * Item lists for the three purchase-page sections, rebuilt on each set_course_details call.
     */
    List<Course> includes,outcomes,requirements;
    /**
     * A return from PaymentActivity with request code 120 only reaches the superclass here, so the
     * page is not reloaded after payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the course and picks the layout from the first item's enrollment flag. It is called
     * from onCreate and again after a free enrollment succeeds.
     */
    private void initial_course_detail_api(String courseid, String authtoken) {

        // Timestamp taken when the request starts. It tags the size log and the failure toast, so
        // a failure report shows when that request began.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
        String currentDateandTime = mdformat.format(new Date());
        Log.e("courseiddd",""+courseid);
        // Shown before the call and hidden on every outcome: early at each "No course found"
        // return, at the end of onResponse otherwise, and in onFailure.
        customProgress.ShowProgressDialog(this);
        Call<CourseDetailsResponse> courseDetailsResponseCall = NetworkUtils.getApiService().course_details_api(authtoken,courseid);
        courseDetailsResponseCall.enqueue(new Callback<CourseDetailsResponse>() {
            @Override
            public void onResponse(Call<CourseDetailsResponse> call, Response<CourseDetailsResponse> response) {

                if (response.isSuccessful()){
                    String jsonrep = new Gson().toJson(response.body());
                    Log.e("coursedetailsapi",""+jsonrep);
                    Log.e("jsonrep_size",currentDateandTime+" " +jsonrep.length());
                    if (response.body()!=null){
                        // success is a string field, and only exactly "true" counts as success.
                        if (response.body().getSuccess().equals("true")){
                            Log.e("coursedetailsjson",new Gson().toJson(response.body()));
                            // A null or empty data list hides the progress dialog and closes the
                            // screen. Everything after this point relies on at least one item.
                            if(response.body().getData()==null) {
                                Toast.makeText(CourseActivity.this, "No course found", Toast.LENGTH_SHORT).show();
                                customProgress.HideProgressDialog(CourseActivity.this);
                                finish();
                                return;
                            }else if(response.body().getData().size()<=0){
                                Toast.makeText(CourseActivity.this, "No course found", Toast.LENGTH_SHORT).show();
                                customProgress.HideProgressDialog(CourseActivity.this);
                                finish();
                                return;
                            }
                            // Swapping the content view replaces the placeholder layout from
                            // onCreate. The init methods then bind views in whichever layout was
                            // just set, and their posted setup runs after this callback returns.
                            if(response.body().getData().get(0).isIsEnrolled()){
                                setContentView(R.layout.activity_course_detail);
                                init_detail(response.body());
                            }
                            else{
                                setContentView(R.layout.activity_course_buy_now);
                                init_buynow(response.body());
                            }


                        }else{
                            Toast.makeText(CourseActivity.this, "Server Error, Response False", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(CourseActivity.this, "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(CourseActivity.this, "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
                // Reached on every non-returning path, including the error toasts, so the progress
                // dialog is hidden even when the layout is left unchanged.
                customProgress.HideProgressDialog(CourseActivity.this);
            }

            @Override
            public void onFailure(Call<CourseDetailsResponse> call, Throwable t) {
                // After a failed request the activity stays on the placeholder layout; nothing
                // here retries the call.
                customProgress.HideProgressDialog(CourseActivity.this);
                Toast.makeText(CourseActivity.this, "course_details_NCF(ver:" + BuildConfig.VERSION_CODE + ") "+currentDateandTime+" "+t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("course_details_api_NCF",""+t.getCause());
            }
        });


    }

}
