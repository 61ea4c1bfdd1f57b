/*
 * Tests the sign-in path end to end: Google's sign-in result handed to LoginActivity, the splash's
 * choice between PhoneActivity and MainActivity, the phone number sent by PhoneActivity, and
 * MainActivity's session check against the server. Each test launches activities through the
 * inherited helpers and reads the "UserInfo" preferences. It also reads the users and forms the
 * server recorded. Replies come back on OkHttp threads and reach the app through the main looper,
 * so the tests wait by idling that looper. The helpers at the end build Google's answer intent,
 * find the last showing dialog, and wait until a form has reached the server and every call has
 * ended.
 */
package com.renrevan.foundationforoet.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.hbb20.CountryCodePicker;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.LearningServer;

/** Google sign-in, the start when logged in, the phone number and MainActivity's session check. */
public class SignInJobsTest extends AppTestSupport {

    @Test
    public void startAsksForAPhoneNumberOnlyWhileNoneIsStoredAndBackKeepsTheQuestion() throws Exception {
        // signIn stores a session but no "user_phone", so the splash is expected to ask for a
        // number after its disclosure dialog.
        signIn();
        SplashActivity splash = launch(SplashActivity.class, null);
        // shownDialog waits until the latest shown dialog is showing and holds R.id.ok, which is
        // the disclosure.
        Dialog disclosure = shownDialog(R.id.ok);
        // Back is pressed to prove that the disclosure cannot be dismissed that way.
        disclosure.onBackPressed();
        assertTrue(disclosure.isShowing());
        disclosure.findViewById(R.id.ok).performClick();
        assertEquals(PhoneActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Once a phone number is stored, a fresh splash goes straight to MainActivity. The count
        // of shown dialogs is still 1, so the disclosure did not appear a second time.
        userInfo().edit().putString("user_phone", "919876543210").apply();
        splash = launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void googleSignInStoresTheUserAsksForAPhoneAndHomeShowsTheStartData() throws Exception {
        // The login in this test needs READ_PHONE_STATE, so it is granted before the Google result
        // arrives. ANDROID_ID is given a fixed value before the login runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.googleLoginBtn).performClick();
        // Request code 7 is the code that every onActivityResult call in these tests reuses.
        assertEquals(7, shadowOf(login).getNextStartedActivityForResult().requestCode);
        // Takes the next plain started intent, so that nextStarted(login) below returns the
        // activity started after the sign-in result.
        shadowOf(login).getNextStartedActivity();
        String email = newEmail();
        // Feeds the activity the result that Google would return for this new address.
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer(email, "Asha Rao"));

        // The login reply leads to SplashActivity. What LoginActivity stored in UserInfo must
        // match the user the server recorded for that email.
        Intent splash = nextStarted(login);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        LearningServer.User user = server.user(email);
        assertEquals("Asha Rao", user.firstName);
        assertEquals(user.id, userInfo().getString("user_id", ""));
        assertEquals(user.token, userInfo().getString("user_login_token", ""));
        // MainActivity's session check sends this as imei; it must be the one the login sent.
        assertEquals(user.imei, userInfo().getString("user_deviceID", ""));
        // admin_phone comes from the login reply. The later dial test expects this same number.
        assertEquals("910000000000", userInfo().getString("admin_phone", ""));
        assertEquals("true", userInfo().getString("user_login", ""));

        // The splash is launched with the intent the login started. Cancel on its dialog leads on
        // without a phone number, and whatever it starts next is launched as MainActivity.
        SplashActivity start = launch(SplashActivity.class, splash);
        shownDialog(R.id.cancel).findViewById(R.id.cancel).performClick();
        MainActivity main = launch(MainActivity.class, nextStarted(start));
        SliderView slider = main.findViewById(R.id.imageSlider);
        // The slider keeps its adapter in a private field, so field() reads it. For a new user the
        // home screen is expected to show two banners and three category rows.
        assertEquals(2, ((SliderViewAdapter<?>) field(slider, "adapter")).getCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rec_category_courses)).getAdapter().getItemCount());
    }

    @Test
    public void signInWithoutPhoneStatePermissionOrRefusedByTheServerStoresAndOpensNothing() throws Exception {
        // READ_PHONE_STATE is not granted yet, so the Google result only raises the permissions
        // toast.
        LoginActivity login = launch(LoginActivity.class, null);
        String email = newEmail();
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer(email, "Asha"));
        assertEquals("Please turn on permissions at [Setting] > [Permission]", ShadowToast.getTextOfLatestToast());
        // A cancelled result with null data must pass without a crash, because the test goes on
        // with the same activity.
        login.onActivityResult(7, Activity.RESULT_CANCELED, null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission granted, an empty email is still sent. answered waits for the
        // api/login form whose email is "", then runs the callbacks that show the server's
        // refusal.
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer("", "Asha"));
        answered("api/login", "email", "");
        assertEquals("Email is empty", ShadowToast.getTextOfLatestToast());
        // customProgress keeps its dialog in a private field. The refusal must dismiss it, store
        // no session, and keep LoginActivity open.
        Dialog progress = (Dialog) field(field(login, "customProgress"), "dialog");
        assertFalse(progress.isShowing());
        assertNull(server.user(email));
        assertFalse(userInfo().contains("user_login"));
        assertFalse(login.isFinishing());

        // answer() moves the app to a server that answers 404 on every path except "api/none".
        // api/login therefore fails with an unsuccessful response, and the progress dialog must
        // still close.
        answer("api/none", "");
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer(email, "Asha"));
        waitFor(() -> "Server Error, Response unsuccessful".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void phoneNumberIsSentWithThePickedCountryCodeAndStored() throws Exception {
        LearningServer.User user = signIn();
        PhoneActivity phone = launch(PhoneActivity.class, null);
        // With no number entered, Continue must neither show a dialog nor send anything.
        phone.findViewById(R.id.btcontinue).performClick();
        assertTrue("an empty number sends nothing", ShadowDialog.getShownDialogs().isEmpty());

        ((CountryCodePicker) phone.findViewById(R.id.ccp)).setCountryForNameCode("GB");
        ((EditText) phone.findViewById(R.id.phone)).setText("7700900123");
        // GB gives the code 44, so the number sent and stored is "44" + "7700900123" =
        // "447700900123".
        phone.findViewById(R.id.btcontinue).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
        assertEquals("447700900123", user.phone);
        assertEquals("447700900123", userInfo().getString("user_phone", ""));
    }

    @Test
    public void aSessionRefusedAfterSignInOnAnotherDeviceEndsInTheInvalidUserDialog() throws Exception {
        LearningServer.User user = signIn();
        // A second login for the same email, made directly through the API from "device-2", makes
        // the device-1 session that signIn stored stale.
        NetworkUtils.getApiService().login_api(user.email, "Asha", "", "", "device-2", "other device").execute();
        SplashActivity splash = launch(SplashActivity.class, null);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, next);
        // MainActivity's session check is refused, and the refusal empties UserInfo. The test
        // waits for that on the main looper.
        waitFor(() -> userInfo().getAll().isEmpty());

        // The dialog holding R.id.calladmin is the invalid-user dialog. Its details are built from
        // the values stored before UserInfo was cleared: email, name "Asha" and device "device-1".
        Dialog invalid = shownDialog(R.id.calladmin);
        assertTrue(ShadowToast.showedToast("This account is signed in on another device"));
        String details = ((TextView) invalid.findViewById(R.id.tvdetals)).getText().toString();
        assertTrue(details, details.startsWith("Email: " + user.email + "\nName: Asha\nDeviceid: device-1\n"));
        // Back must not dismiss the dialog. The only ways out are calling the admin or closing.
        invalid.onBackPressed();
        assertTrue(invalid.isShowing());
        // Call admin opens the dialer for the admin_phone that the login returned, as a tel: URI.
        invalid.findViewById(R.id.calladmin).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:910000000000", dial.getDataString());
        // Close ends MainActivity itself, not just the dialog.
        invalid.findViewById(R.id.close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionCheckKeepsAValidSession() throws Exception {
        signIn();
        // A copy is taken before launch so that the stored values can be compared after the check.
        Map<String, ?> kept = new HashMap<>(userInfo().getAll());
        launch(MainActivity.class, null);
        // answered waits for api/loginCheck to arrive with the stored email and for every call to
        // end. An accepted check must leave every key unchanged.
        answered("api/loginCheck", "email", (String) kept.get("user_email"));
        assertEquals(kept, userInfo().getAll());
    }

    /** Google's answer to the sign-in intent: a signed-in account (the library's JSON form) and success. */
    private static Intent googleAnswer(String email, String name) throws Exception {
        // The email and name are spliced into the JSON unescaped, so values containing quotes
        // would break parsing.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"email\":\"" + email + "\",\"displayName\":\"" + name
                + "\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}");
        // The account and the success status go in as extras, for LoginActivity to read from its
        // result data.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The last dialog shown, once one that holds the view is showing. */
    private static Dialog shownDialog(int id) {
        // A one-element array lets the lambda hand back the dialog it found.
        Dialog[] last = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Only the most recently shown dialog is checked. An earlier dialog that holds the id
            // does not match once another dialog has been shown after it.
            last[0] = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            return last[0] != null && last[0].isShowing() && last[0].findViewById(id) != null;
        });
        return last[0];
    }

    /**
     * Waits for the server to get the call and for every OkHttp call to end, then runs the app's
     * callbacks.
     */
    private static void answered(String path, String key, String value) {
        // The form must match the expected value and not merely exist, so an older form on the
        // same path does not satisfy the wait. noCallRunning makes sure the OkHttp thread has
        // already posted its reply.
        waitFor(() -> server.lastForm(path) != null && value.equals(server.lastForm(path).get(key)) && noCallRunning());
        // One more idle runs the callbacks that the last threads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
