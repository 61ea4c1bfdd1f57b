/*
 * Drives MainActivity's home screen and its tabs against the server. It covers the enrolled-course
 * grid, the banners, the category rows, search with restore, and completion percentages. It also
 * covers a missing token and a screen closed before replies arrive. openMain signs in, enrols in
 * the free course 1, and stores a phone so the splash goes straight on. It then launches
 * MainActivity from the intent the splash started. Lists are read through count() and row(); row()
 * lays the list out so that its view holders exist.
 */
package com.renrevan.foundationforoet.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrevan.foundationforoet.Activitys.CourseActivity;
import com.renrevan.foundationforoet.Activitys.MainActivity;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Activitys.WebActivity;
import com.renrevan.foundationforoet.Adapters.RecCategoryCourseAdapter;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Models.Allcourse_api_model.CourseDetailsItem;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.LearningServer;

public class HomeSearchJobsTest extends AppTestSupport {

    /** A signed-in user enrolled in the free course 1, on MainActivity as SplashActivity opens it. */
    private MainActivity openMain() throws Exception {
        LearningServer.User user = signIn();
        NetworkUtils.getApiService().free_course_purchase_api(user.token, "1").execute();
        // Without a stored phone, the splash would not lead to MainActivity, which the next lines
        // assert.
        userInfo().edit().putString("user_phone", "919800000000").apply();
        Intent main = nextStarted(launch(SplashActivity.class, null));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return launch(MainActivity.class, main);
    }

    private static int count(RecyclerView list) {
        // -1 means no adapter has been set, which is different from an adapter with no items. The
        // missing-token test relies on this.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsMyCoursesGridBannersAndCategoryRows() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = main.findViewById(R.id.rec_mycourses);
        // Course 1 is the only enrolment, so the grid holds one item and its heading is shown.
        waitFor(() -> count(grid) == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mycourses_head).getVisibility());
        row(grid, 0).performClick();
        assertEquals("1", nextStarted(main).getStringExtra("course_id"));

        assertEquals(2, ((SliderViewAdapter<?>) field(main.findViewById(R.id.imageSlider), "adapter")).getCount());
        RecyclerView categories = main.findViewById(R.id.rec_category_courses);
        assertEquals(3, count(categories));
        // Category row 1 is FOUNDATIONS with two courses. Tapping its second course opens course
        // "3".
        View foundations = row(categories, 1);
        assertEquals("FOUNDATIONS", text(foundations, R.id.our_course_heading));
        RecyclerView courses = foundations.findViewById(R.id.rec_top_courses);
        assertEquals(2, count(courses));
        row(courses, 1).performClick();
        assertEquals("3", nextStarted(main).getStringExtra("course_id"));

        // The row recycled for a category without courses hides its heading and list, and shows them again.
        RecCategoryCourseAdapter adapter = (RecCategoryCourseAdapter) categories.getAdapter();
        ((List<CourseDetailsItem>) field(adapter, "courseDetails")).add(new CourseDetailsItem());
        // The FOUNDATIONS holder is rebound to position 3, which is the empty CourseDetailsItem
        // appended to the adapter's private list. No notify is sent, so only this direct bind is
        // tested. With no courses, the heading hides and the inner list loses its adapter. Binding
        // position 1 again shows the heading again.
        RecCategoryCourseAdapter.ViewHolder holder = (RecCategoryCourseAdapter.ViewHolder) categories.getChildViewHolder(foundations);
        adapter.onBindViewHolder(holder, 3);
        assertEquals(View.GONE, foundations.findViewById(R.id.our_course_heading).getVisibility());
        assertNull(courses.getAdapter());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, foundations.findViewById(R.id.our_course_heading).getVisibility());
    }

    @Test
    public void tabsWhoseScreenIsClosedBeforeTheirRepliesArriveShowNothing() throws Exception {
        signIn();
        // The answer server returns 404 for every path except "api/none". held blocks every reply
        // until it is counted down, so each tab's request is still pending when the activity is
        // destroyed.
        answer("api/none", "");
        held = new CountDownLatch(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each tab click is idled so that its fragment is created and its request sent.
        for (int tab : new int[]{R.id.navigation_search, R.id.navigation_normal_recharge, R.id.navigation_games,
                R.id.navigation_account}) {
            controller.get().findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity is torn down first, and only then are the replies released.
        controller.pause().stop().destroy();
        held.countDown();
        waitFor(AppTestSupport::noCallRunning);
        // Nothing is asserted: the test passes as long as the late replies, delivered to fragments
        // without an activity, throw nothing.
        shadowOf(Looper.getMainLooper()).idle();   // the replies reach fragments without an activity
    }

    @Test
    public void searchTabWithNoCoursesShowsNoRecords() throws Exception {
        signIn();
        JsonObject none = new JsonObject();
        // The reply for api/all_course is {"status":"true","data":[]}, a success with no courses.
        none.addProperty("status", "true");
        none.add("data", new JsonArray());
        answer("api/all_course", none);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.navigation_search).performClick();
        // The search fragment's view may not exist yet, so the wait checks for null before
        // checking visibility.
        waitFor(() -> main.findViewById(R.id.norecords) != null
                && main.findViewById(R.id.norecords).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeWithoutTokenAsksToLoginAgainAndCallsNothing() throws Exception {
        signIn();
        userInfo().edit().remove("user_login_token").apply();
        // The last recorded form is kept by reference. assertSame then proves that no new
        // my_courses request arrived.
        Map<String, String> before = server.lastForm("api/my_courses");
        MainActivity main = launch(MainActivity.class, null);
        // idleFor also runs tasks that were delayed by up to one second, not just those already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast("Server authentication error, please login again"));
        assertSame(before, server.lastForm("api/my_courses"));
        // -1 means the grid never got an adapter.
        assertEquals(-1, count(main.findViewById(R.id.rec_mycourses)));
    }

    @Test
    public void tappingBannersOpensTheWebPageOrTheCourse() throws Exception {
        MainActivity main = openMain();
        ViewGroup slider = main.findViewById(R.id.imageSlider);
        // The first banner opens WebActivity on the server's notes page.
        slider.getChildAt(0).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/notes.html", web.getStringExtra("url"));

        // After four seconds of looper time, the slide under child 0 is a different banner, and
        // that one opens course 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        slider.getChildAt(0).performClick();
        Intent course = nextStarted(main);
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("course_id"));
    }

    @Test
    public void searchTabListsCoursesSearchesAndRestoresTheList() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.navigation_search).performClick();
        waitFor(() -> main.findViewById(R.id.rec_search_view) != null);
        RecyclerView list = main.findViewById(R.id.rec_search_view);
        // All three courses are listed. The enrolled course shows "Enrolled" in place of a price.
        waitFor(() -> count(list) == 3);
        assertEquals("Enrolled", text(row(list, 0), R.id.price));
        assertEquals("499", text(row(list, 1), R.id.price));
        assertEquals("Hand Therapy Exam Prep", text(row(list, 1), R.id.coursename));

        EditText field = main.findViewById(R.id.searchcourses);
        // An empty search only sets an error on the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter course name", field.getError().toString());

        // The text is sent as search_string to api/courses_by_search_string, and the list shows
        // the single match.
        field.setText("splint");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 1);
        assertEquals("splint", server.lastForm("api/courses_by_search_string").get("search_string"));
        assertEquals("Splinting Masterclass", text(row(list, 0), R.id.coursename));
        assertEquals("999", text(row(list, 0), R.id.price));

        // A search with no matches empties the list and shows the no-records view.
        field.setText("zzz");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.norecords).getVisibility());

        // Clearing the text is checked without waiting for any reply, so the full list of three is
        // restored from what the screen already holds.
        field.setText("");
        assertEquals(3, count(list));
        assertEquals(View.GONE, main.findViewById(R.id.norecords).getVisibility());
    }

    @Test
    public void myCoursesTabShowsCompletion() throws Exception {
        MainActivity main = openMain();
        // Progress "1" is saved for course "1" through the API before the tab opens. The tab shows
        // that as 16%, in both the text and the bar.
        NetworkUtils.getApiService().save_course_progress_api(userInfo().getString("user_login_token", ""), "1", "1").execute();
        main.findViewById(R.id.navigation_normal_recharge).performClick();
        waitFor(() -> main.findViewById(R.id.rec_mycourses_view) != null);
        RecyclerView list = main.findViewById(R.id.rec_mycourses_view);
        waitFor(() -> count(list) == 1);
        View course = row(list, 0);
        assertEquals("Anatomy Basics", text(course, R.id.coursename));
        assertEquals("16% complete", text(course, R.id.progresstext));
        assertEquals(16, ((NumberProgressBar) course.findViewById(R.id.number_progress_bar)).getProgress());
    }
}
