/*
 * Checks MainActivity's shell and the screens it opens. A OneSignal push is delivered by fetching
 * the received handler through reflection and calling it on a worker thread. It should store the
 * push, set the "notificationgot" flag and switch the toolbar bell to its dotted icon, and opening
 * the notification list resets both. Further tests cover the drawer header for signed-in and
 * signed-out users, each drawer item's target screen or intent, the in-app update prompt and
 * result codes, the bottom tabs' fragments, and the two-second double-back exit. Helpers read the
 * bell's source drawable, click a view and drain the main looper, and search a view tree for exact
 * text.
 */
package com.renrevan.foundationforoet.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Database.Notific_DB;
import com.renrevan.foundationforoet.Fragments.AccountFragment;
import com.renrevan.foundationforoet.Fragments.Game.GameFragment;
import com.renrevan.foundationforoet.Fragments.HomeFragment;
import com.renrevan.foundationforoet.Fragments.MyCoursesFragment;
import com.renrevan.foundationforoet.Fragments.SearchFragment;
import com.renrevan.foundationforoet.Models.NotificationModel;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubserver.LearningServer;

public class MainScreenJobsTest extends AppTestSupport {

    /** OneSignal keeps the builder MainActivity passed to init(); its received handler is package-private. */
    private static OneSignal.NotificationReceivedHandler receivedHandler() throws Exception {
        // The field is private to the builder, so setAccessible is required before reading it.
        Field field = OneSignal.Builder.class.getDeclaredField("mNotificationReceivedHandler");
        field.setAccessible(true);
        // getCurrentOrNewInitBuilder returns the builder kept from MainActivity's init, which
        // carries the handler it registered.
        return (OneSignal.NotificationReceivedHandler) field.get(OneSignal.getCurrentOrNewInitBuilder());
    }

    private static int bellIcon(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The shadow reports which drawable resource the icon was inflated from, which is how the
        // dotted and dotless bells are told apart.
        return shadowOf(toolbar.getMenu().findItem(R.id.notification).getIcon()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper runs whatever the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushIsStoredAndTheBellOpensTheServerList() throws Exception {
        LearningServer.User user = signIn();
        MainActivity main = launch(MainActivity.class, null);
        // Before any push arrives the bell shows no dot.
        assertEquals(R.drawable.ic_bell_dotless, bellIcon(main));

        OSNotification push = new OSNotification();
        push.androidNotificationId = 42;
        push.payload = new OSNotificationPayload();
        push.payload.title = "New course";
        push.payload.body = "Splinting is out";
        push.payload.largeIcon = "";
        // OneSignal calls the handler on its own worker thread.
        OneSignal.NotificationReceivedHandler handler = receivedHandler();
        Thread worker = new Thread(() -> handler.notificationReceived(push));
        worker.start();
        // Joining makes sure the handler has finished on its thread, and the idle that follows
        // then runs what it posted to the main thread, such as the toast and the icon change.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("You got a notification", ShadowToast.getTextOfLatestToast());
        assertEquals(1, userInfo().getInt("notificationgot", 0));
        assertEquals(R.drawable.ic_bell_dotted, bellIcon(main));
        List<NotificationModel> stored = new Notific_DB(context()).getNotifiItems();
        assertEquals(1, stored.size());
        assertEquals("New course", stored.get(0).getMaincontent());
        assertEquals("Splinting is out", stored.get(0).getSubcontent());
        // The Android notification id is stored as the string "42".
        assertEquals("42", stored.get(0).getNotificationid());
        // The stored time has the shape of the list's own format, two-digit day, month word,
        // four-digit year, clock time and a period word, like "01 May 2023 10:00 AM".
        assertTrue(stored.get(0).getTime().matches("\\d\\d \\w+ \\d{4} \\d\\d:\\d\\d \\w+"));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction runs the bell's menu handler as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.notification, 0);
        Intent list = nextStarted(main);
        assertEquals(NotificationsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(user.id, list.getStringExtra("userid"));
        // Opening the list clears the flag to 0, and the default of 1 makes the check fail if the
        // key is missing.
        assertEquals(0, userInfo().getInt("notificationgot", 1));
        assertEquals(R.drawable.ic_bell_dotless, bellIcon(main));

        NotificationsActivity notifications = launch(NotificationsActivity.class, list);
        RecyclerView rows = notifications.findViewById(R.id.notifi_recview);
        // The stub server returns two notifications for this user.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        assertEquals(user.id, server.lastForm("api/list_notifications").get("user_id"));
        // Once the server list loads, the locally stored push has been cleared.
        assertTrue(new Notific_DB(context()).getNotifiItems().isEmpty());
        View first = rows.getChildAt(0);
        assertEquals("Welcome", text(first, R.id.notifi_maincontent));
        assertEquals("Thanks for joining. Start with Anatomy Basics.",
                text(first, R.id.notifi_subcontent));
        assertEquals("01 May 2023 10:00 AM", text(first, R.id.notifi_time));
        // The first row has no banner image and the second has one, so banner visibility follows
        // each item.
        assertEquals(View.GONE, first.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.nonotfi).getVisibility());
    }

    @Test
    public void noNotificationsShowsTheEmptyState() {
        NotificationsActivity notifications = launch(NotificationsActivity.class,
                new Intent(context(), NotificationsActivity.class).putExtra("userid", "0"));
        waitFor(() -> notifications.findViewById(R.id.notifiprogress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.nonotfi).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.notifi_recview).getVisibility());
        // The home button only finishes the notification screen.
        click(notifications, R.id.homepage);
        assertTrue(notifications.isFinishing());
    }

    @Test
    public void drawerHeaderAndItemsOpenTheirScreens() throws Exception {
        LearningServer.User user = signIn();
        MainActivity main = launch(MainActivity.class, null);
        assertEquals("Asha", text(main, R.id.user_name));
        assertEquals(user.email, text(main, R.id.user_email));
        assertEquals(View.GONE, main.findViewById(R.id.login_text).getVisibility());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so that it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, R.id.home);
        for (int frame = 0; frame < 3; frame++) { // Robolectric draws no frames: run the slide's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // computeScroll steps the drawer's close animation, and three 300 ms steps give the
            // slide time to finish.
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        click(main, R.id.terms);
        TermsActivity terms = launch(TermsActivity.class, nextStarted(main));
        // The terms text is fetched from the stub server, so the test waits for it.
        waitFor(() -> text(terms, R.id.terms_text).startsWith("Terms and conditions of the test learning server."));

        click(main, R.id.privacypolicy);
        Intent privacy = nextStarted(main);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy policy opens in WebActivity with a fixed URL instead of its own screen.
        assertEquals("https://app.example/user/privacy_policy", privacy.getStringExtra("url"));

        click(main, R.id.contact);
        ContactUsActivity contact = launch(ContactUsActivity.class, nextStarted(main));
        // The contact details load from the server, and the phone number arriving is taken as the
        // signal that all three are set.
        waitFor(() -> text(contact, R.id.contact_phone).equals("910000000000"));
        assertEquals("admin@learning.example", text(contact, R.id.contact_email));
        assertEquals("1 Test Street, Test City", text(contact, R.id.contact_address));

        click(main, R.id.share);
        Intent share = nextStarted(main);
        // Share sends a plain ACTION_SEND intent with the store link in its text.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey check out this app at: https://play.google.com/store/apps/details?id=com.renrevan.foundationforoet",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The toolbar's bell shares the row's id: tap the row inside the drawer.
        View drawerItems = (View) main.findViewById(R.id.home).getParent();
        drawerItems.findViewById(R.id.notification).performClick();
        Intent list = nextStarted(main);
        assertEquals(NotificationsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(user.id, list.getStringExtra("userid"));
    }

    @Test
    public void headerShowsTheLoginPromptOnlyWhenNothingIsStored() {
        // With nothing stored, the header shows the login prompt and hides name and email.
        MainActivity main = launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_text).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_email).getVisibility());
    }

    @Test
    public void downloadedUpdateOffersRestartAndAFailedUpdateToasts() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class, null);
        // The store is absent, so Play Core offers nothing; the test plays its downloaded state.
        main.onStateUpdate(InstallState.a(InstallStatus.DOWNLOADED, 100, 100, 0, main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The restart prompt is found by its text anywhere in the window's view tree.
        assertTrue(findText(main.getWindow().getDecorView(), "An update has just been downloaded."));
        assertTrue(findText(main.getWindow().getDecorView(), "RESTART"));

        // Request code 111 is the update flow: RESULT_OK stays silent, and any other result toasts
        // a failure.
        main.onActivityResult(111, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onActivityResult(111, Activity.RESULT_CANCELED, null);
        assertEquals("Update failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth first and returns true at the first TextView whose whole text equals the
     * target, or false when no view in the tree matches.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachTabLoadsItsFragmentAndBackTwiceWithinTwoSecondsExits() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class, null);
        // Tabs and fragments are paired by index, and home comes last so the screen ends on its
        // default tab.
        int[] tabs = {R.id.navigation_search, R.id.navigation_normal_recharge, R.id.navigation_account,
                R.id.navigation_games, R.id.navigation_home};
        Class<?>[] fragments = {SearchFragment.class, MyCoursesFragment.class, AccountFragment.class,
                GameFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // Each tab replaces the fragment in the one placeholder container.
            assertEquals(fragments[i],
                    main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_placeholder).getClass());
        }

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the 2000 ms window has passed, so the next press counts as a first press
        // again and only toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // This press comes 1000 ms after the previous one, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
