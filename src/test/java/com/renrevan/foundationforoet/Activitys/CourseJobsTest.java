/*
 * Robolectric tests that drive CourseActivity against the stub LearningServer through the
 * AppTestSupport helpers. open launches the page and steps the main looper until the course
 * details have arrived. openEnrolled first enrols the user in free course 1 through the real
 * APIService, so the page comes up with the player layout and a filled lecture list. lectures and
 * source read the list and the player's current URL back for the assertions. Server-side effects,
 * such as completed lessons, are checked on the LearningServer.User returned by signIn. The
 * h1600dp qualifier applies to every test in the class.
 */
package com.renrevan.foundationforoet.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.potyvideo.library.AndExoPlayerView;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.CourseDetailsResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.LearningServer;

/** The course page: both layouts, preview lessons, the course video, the lecture list and lesson progress. */
@Config(qualifiers = "h1600dp")
public class CourseJobsTest extends AppTestSupport {

    /** Opens the course page as the app's course lists do, and waits until its layout is filled. */
    static CourseActivity open(String courseId) {
        // The course id travels in the "course_id" string extra. This is the same intent the
        // course lists build.
        CourseActivity activity = launch(CourseActivity.class,
                new Intent(context(), CourseActivity.class).putExtra("course_id", courseId));
        // NetworkUtils posts Retrofit callbacks to the main looper, so the looper is idled in 100
        // ms steps. Without that, the details callback would never run and courseDetailsResponse
        // would stay null.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.courseDetailsResponse != null;
        });
        return activity;
    }

    /** A signed-in user enrolled in the free course 1, whose player page is open with its lecture list shown. */
    static CourseActivity openEnrolled(LearningServer.User user) throws Exception {
        // execute() runs the enrol call synchronously on the test thread, so the server already
        // lists the user as enrolled before the page asks for course details.
        NetworkUtils.getApiService().free_course_purchase_api(user.token, "1").execute();
        CourseActivity activity = open("1");
        // The lecture rows are bound after their own response, so the test waits until the
        // RecyclerView has at least one child.
        waitFor(() -> lectures(activity).getChildCount() > 0);
        return activity;
    }

    static RecyclerView lectures(CourseActivity activity) {
        return activity.findViewById(R.id.rec_lectures_view);
    }

    static String source(CourseActivity activity) {
        // getSource gives the URL the player was last handed, which is how quality and lesson
        // switches are checked.
        return ((AndExoPlayerView) activity.findViewById(R.id.andExoPlayerView)).getSource();
    }

    @Test
    public void coursePageShowsBuyNowLayoutUntilEnrolledThenThePlayer() throws Exception {
        LearningServer.User user = signIn();
        // Course 2 is not enrolled, so the buy-now layout is shown and has no player view.
        View buy = open("2").getWindow().getDecorView();
        assertEquals("Hand Therapy Exam Prep", text(buy, R.id.course_buy_name));
        assertEquals("Validity: 180", text(buy, R.id.validity));
        assertEquals("Timed practice and worked answers.", text(buy, R.id.course_buy_desc));
        assertEquals("Practice for the exam", text(buy, R.id.course_short_desc));
        assertEquals("499", text(buy, R.id.course_buy_new_price));
        assertEquals("Buy Now", text(buy, R.id.course_buy_now));
        // Row 1 of the includes list is checked because, on this course, that row holds the quiz
        // count.
        assertEquals("1 quiz", text(row(buy.findViewById(R.id.rec_this_course_includes), 1), R.id.attr_text));
        assertEquals("Pass the mock exam", text(row(buy.findViewById(R.id.rec_what_will_i_learn), 0), R.id.attr_text));
        assertEquals("Anatomy Basics", text(row(buy.findViewById(R.id.rec_course_requirements), 0), R.id.attr_text));
        assertNull(buy.findViewById(R.id.andExoPlayerView));

        // After enrolling in free course 1, reopening it shows the player layout. The buy button
        // is then absent.
        NetworkUtils.getApiService().free_course_purchase_api(user.token, "1").execute();
        View player = open("1").getWindow().getDecorView();
        assertNull(player.findViewById(R.id.course_buy_now));
        assertEquals("Anatomy Basics", text(player, R.id.course_video_title));
        assertEquals("A free first course", text(player, R.id.course_video_desc));
        assertEquals("Validity: 365", text(player, R.id.validity));
    }

    @Test
    public void withoutACourseIdTheCourseIsNotAvailable() throws Exception {
        signIn();
        // A missing extra and an empty "course_id" are both treated as no course. Each launch
        // toasts and finishes.
        for (Intent intent : new Intent[]{new Intent(context(), CourseActivity.class),
                new Intent(context(), CourseActivity.class).putExtra("course_id", "")}) {
            CourseActivity activity = launch(CourseActivity.class, intent);
            assertEquals("Course Not Available", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void previewLessonsAreListedAndAVideoOnePlaysInTheDialog() throws Exception {
        signIn();
        CourseActivity activity = open("1");
        RecyclerView previews = lectures(activity);
        // Without enrolment, only lessons flagged as preview are listed. That gives two rows here.
        assertEquals(2, previews.getAdapter().getItemCount());
        assertEquals("Welcome", text(row(previews, 0), R.id.lecturename));
        assertEquals("video - 00:05:30", text(row(previews, 0), R.id.lecture_desc));
        assertEquals("Lecture notes", text(row(previews, 1), R.id.lecturename));

        // The notes lesson is a file, not a video, so tapping it only toasts. The video preview
        // opens a dialog playing its 360 file.
        row(previews, 1).findViewById(R.id.lecturename).performClick();
        assertEquals("Not Available", ShadowToast.getTextOfLatestToast());
        row(previews, 0).findViewById(R.id.lecturename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(server.baseUrl() + "files/lesson1_360.mp4",
                ((AndExoPlayerView) dialog.findViewById(R.id.andExoPlayerView)).getSource());

        // The real details reply is fetched and the preview flag of the first lesson is cleared.
        // answer then serves that edited body, so a fresh page lists only the one remaining
        // preview.
        CourseDetailsResponse details = NetworkUtils.getApiService()
                .course_details_api(userInfo().getString("user_login_token", ""), "1").execute().body();
        details.getData().get(0).getSections().get(0).getLessons().get(0).setPreview(null);
        answer("api/course_details_by_id_new", details);
        assertEquals(1, lectures(open("1")).getAdapter().getItemCount());
    }

    @Test
    public void courseVideoStartsAt360AndTheQualityCardsAndDialogSwitchIt() throws Exception {
        CourseActivity activity = openEnrolled(signIn());
        // An enrolled course starts its own video at the 360 file.
        assertEquals(server.baseUrl() + "files/course1_360.mp4", source(activity));

        // The 720p card on the page switches the source directly.
        activity.findViewById(R.id.card720p).performClick();
        assertEquals(server.baseUrl() + "files/course1_720.mp4", source(activity));

        ((AndExoPlayerView) activity.findViewById(R.id.andExoPlayerView)).getQualityButton().performClick();
        // The player's quality button opens qualitydialog. Picking 240p there switches the source
        // and dismisses the dialog.
        assertTrue(activity.qualitydialog.isShowing());
        activity.qualitydialog.findViewById(R.id.card240p).performClick();
        assertEquals(server.baseUrl() + "files/course1_240.mp4", source(activity));
        assertFalse(activity.qualitydialog.isShowing());
    }

    @Test
    public void lectureListShowsSectionsOverTheirLessonsAndATappedVideoPlays() throws Exception {
        CourseActivity activity = openEnrolled(signIn());
        RecyclerView list = lectures(activity);
        List<String> rows = new ArrayList<>();
        // Section header rows carry section_text, and lesson rows carry lecturename and
        // lecture_desc. This loop tells the two apart by which view exists.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(row.findViewById(R.id.section_text) != null ? text(row, R.id.section_text)
                    : text(row, R.id.lecturename) + " / " + text(row, R.id.lecture_desc));
        }
        // Expected shape: 2 section headers, each followed by its lessons, giving 8 rows. Only
        // video lessons show a duration.
        assertEquals(Arrays.asList("Introduction", "Welcome / video - 00:05:30", "Bones of the hand / video - 00:07:00",
                "Reading and practice", "Lecture notes / file", "Hand diagram / file", "Web reading / file",
                "Check your knowledge / quiz"), rows);

        // Lesson 2 has no 360 file, so its 720 link plays, and its missing 360 quality is unavailable.
        row(list, 2).findViewById(R.id.lecturename).performClick();
        assertEquals(server.baseUrl() + "files/lesson2_720.mp4", source(activity));
        // The 360 card cannot load a file the lesson lacks. The toast appears and the 720 source
        // is kept.
        activity.findViewById(R.id.card360p).performClick();
        assertEquals("Unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(server.baseUrl() + "files/lesson2_720.mp4", source(activity));
    }

    @Test
    public void theCheckboxMarksALessonCompleteAndIncomplete() throws Exception {
        LearningServer.User user = signIn();
        CourseActivity activity = openEnrolled(user);
        // Adapter row 1 is the first lesson under the Introduction header, whose server id is "1".
        View box = row(lectures(activity), 1).findViewById(R.id.completed_check);

        // Marking is asynchronous, so the test waits for the toast before reading the server's
        // set.
        box.performClick();
        waitFor(() -> "Marked as completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("1"), new ArrayList<>(user.completedLessons));

        // A second tap on the same checkbox unmarks the lesson, emptying completedLessons.
        box.performClick();
        waitFor(() -> "Marked as incomplete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.completedLessons.isEmpty());
    }
}
