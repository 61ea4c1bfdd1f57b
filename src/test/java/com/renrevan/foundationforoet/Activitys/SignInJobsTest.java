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
import com.renrevan.foundationforoet.R;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.LearningServer;

/** Start when logged in, Google sign-in, phone number and MainActivity's session check. */
public class SignInJobsTest extends AppTestSupport {

    @Test
    public void loggedInStartStoresStartDataAndHomeShowsBannersAndCategoryRows() throws Exception {
        signIn();
        SplashActivity splash = launch(SplashActivity.class, null);
        shownDialog().findViewById(R.id.cancel).performClick();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = launch(MainActivity.class, next);
        assertEquals(1, ((SliderView) main.findViewById(R.id.imageSlider)).getChildCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rec_category_courses)).getAdapter().getItemCount());
    }

    @Test
    public void startAsksForAPhoneNumberOnlyWhileNoneIsStored() throws Exception {
        signIn();
        SplashActivity splash = launch(SplashActivity.class, null);
        shownDialog().findViewById(R.id.ok).performClick();
        assertEquals(PhoneActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        userInfo().edit().putString("user_phone", "919876543210").apply();
        splash = launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void googleSignInStoresTheUserAndOpensMainWithBannersAndCourses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.googleLoginBtn).performClick();
        assertEquals(7, shadowOf(login).getNextStartedActivityForResult().requestCode);
        shadowOf(login).getNextStartedActivity();
        String email = newEmail();
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer(email, "Asha Rao"));

        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getStringExtra("banners").contains("webview"));
        assertTrue(main.getStringExtra("allcourses").contains("course_details"));
        LearningServer.User user = server.user(email);
        assertEquals("Asha Rao", user.firstName);
        assertEquals(user.id, userInfo().getString("user_id", ""));
        assertEquals(user.token, userInfo().getString("user_login_token", ""));
        // MainActivity's session check sends this as imei; it must be the one the login sent.
        assertEquals(user.imei, userInfo().getString("user_deviceID", ""));
        assertEquals("910000000000", userInfo().getString("admin_phone", ""));
        assertEquals("true", userInfo().getString("user_login", ""));
    }

    @Test
    public void signInWithoutPhoneStatePermissionOrRefusedByTheServerStoresAndOpensNothing() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        String email = newEmail();
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer(email, "Asha"));
        assertEquals("Please turn on permissions at [Setting] > [Permission]", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onActivityResult(7, Activity.RESULT_OK, googleAnswer("", "Asha"));
        answered("api/login", "email", "");
        assertNull(server.user(email));
        assertFalse(userInfo().contains("user_login"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void phoneNumberIsSentWithThePickedCountryCodeAndStored() throws Exception {
        LearningServer.User user = signIn();
        PhoneActivity phone = launch(PhoneActivity.class, null);
        phone.findViewById(R.id.btcontinue).performClick();
        assertTrue("an empty number sends nothing", ShadowDialog.getShownDialogs().isEmpty());

        ((CountryCodePicker) phone.findViewById(R.id.ccp)).setCountryForNameCode("GB");
        ((EditText) phone.findViewById(R.id.phone)).setText("7700900123");
        phone.findViewById(R.id.btcontinue).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
        assertEquals("447700900123", user.phone);
        assertEquals("447700900123", userInfo().getString("user_phone", ""));
    }

    @Test
    public void sessionCheckFromAnotherDeviceLogsOutAndShowsTheInvalidUserDialog() throws Exception {
        LearningServer.User user = signIn();
        userInfo().edit().putString("user_deviceID", "device-2").apply();
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> userInfo().getAll().isEmpty());

        Dialog invalid = shownDialog();
        assertEquals("This account is signed in on another device", ShadowToast.getTextOfLatestToast());
        String details = ((TextView) invalid.findViewById(R.id.tvdetals)).getText().toString();
        assertTrue(details, details.startsWith("Email: " + user.email + "\nName: Asha\nDeviceid: device-2\n"));
        invalid.findViewById(R.id.calladmin).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:910000000000", dial.getDataString());
        invalid.findViewById(R.id.close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionCheckKeepsAValidSessionAndCallsNoAdminPhoneWithoutDigits() throws Exception {
        signIn();
        Map<String, ?> kept = new HashMap<>(userInfo().getAll());
        launch(MainActivity.class, null);
        answered("api/loginCheck", "email", (String) kept.get("user_email"));
        assertEquals(kept, userInfo().getAll());

        signIn();
        userInfo().edit().putString("user_deviceID", "device-2").putString("admin_phone", "none").apply();
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> userInfo().getAll().isEmpty());
        shownDialog().findViewById(R.id.calladmin).performClick();
        assertEquals("Server error, phone unavailable", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Google's answer to the sign-in intent: a signed-in account (the library's JSON form) and success. */
    private static Intent googleAnswer(String email, String name) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"email\":\"" + email + "\",\"displayName\":\"" + name
                + "\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}");
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The last dialog shown, once one is showing. */
    private static Dialog shownDialog() {
        Dialog[] last = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            last[0] = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            return last[0] != null && last[0].isShowing();
        });
        return last[0];
    }

    /** Waits for the server to get the call, then for its answer to reach the main looper. */
    private static void answered(String path, String key, String value) throws InterruptedException {
        waitFor(() -> server.lastForm(path) != null && value.equals(server.lastForm(path).get(key)));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
