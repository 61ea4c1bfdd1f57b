/*
 * Checks MainActivity's account tab for a signed-in user enrolled in course 1. The tab must show
 * the profile header with name, email and the picture loaded from the server. It must also list
 * the one enrolled course and eight badges whose items open a dialog. Badge texts are read by
 * clicking a badge and reading the latest dialog.
 */
package com.renrevan.foundationforoet.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Activitys.MainActivity;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LearningServer;

public class AccountJobsTest extends AppTestSupport {

    /**
     * position is a child index, not an adapter position, so it works only while that badge row is
     * attached to the list.
     */
    private static String badgeDialogText(RecyclerView badges, int position) {
        badges.getChildAt(position).performClick();
        // Idling lets the click's dialog be created and shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.badgetext)).getText().toString();
    }

    @Test
    public void accountTabShowsTheProfileTheBadgesAndMyCourses() throws Exception {
        LearningServer.User user = signIn();
        // The free purchase of course 1 gives the account tab exactly one course to list.
        NetworkUtils.getApiService().free_course_purchase_api(user.token, "1").execute();
        // user_image points at a file on the server, so the picture has to be downloaded.
        userInfo().edit().putString("user_image", server.baseUrl() + "files/thumb.png").apply();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.navigation_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View account = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_placeholder).getView();
        // The account tab hides the action bar.
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals("Asha", text(account, R.id.username));
        assertEquals(user.email, text(account, R.id.usermail));
        ImageView picture = account.findViewById(R.id.userimage);
        // The wait ends only when the image is a bitmap not created from the ic_user resource,
        // meaning the downloaded picture has replaced the default.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.ic_user);

        RecyclerView courses = account.findViewById(R.id.rec_mycourses_view);
        waitFor(() -> courses.getChildCount() == 1);
        assertEquals("Anatomy Basics", text(courses.getChildAt(0), R.id.coursename));
        // In this list the course description is hidden.
        assertEquals(View.GONE, courses.getChildAt(0).findViewById(R.id.coursedesc).getVisibility());

        RecyclerView badges = account.findViewById(R.id.rec_badges_view);
        assertEquals(8, badges.getAdapter().getItemCount());
        // The first and last of the eight badges open dialogs with different texts for this user.
        assertEquals("Congrats", badgeDialogText(badges, 0));
        assertEquals("You may get it soon", badgeDialogText(badges, 7));
    }
}
