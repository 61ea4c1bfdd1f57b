/*
 * Checks logout from the account tab. A confirmed logout signs out of Google, clears UserInfo,
 * opens onboarding, finishes MainActivity and shows a toast. Under Robolectric, Play services do
 * not exist, so the fragment's private mGoogleApiClient is replaced by reflection with
 * SignedInClient. SignedInClient reports itself connected and completes every executed call with a
 * success status.
 */
package com.renrevan.foundationforoet.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.renrevan.foundationforoet.Activitys.MainActivity;
import com.renrevan.foundationforoet.Activitys.OnBoardScreen.OnBoardingActivity;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LogoutJobTest extends AppTestSupport {

    @Test
    public void confirmedLogoutClearsUserInfoAndOpensOnboarding() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.navigation_account).performClick();
        // Waits until the account fragment's view, which holds the logout button, exists.
        waitFor(() -> main.findViewById(R.id.googleLogout) != null);
        // The client has to be replaced after the fragment is created and before the logout click.
        // Otherwise the sign-out would run on the fragment's own client.
        Field client = AccountFragment.class.getDeclaredField("mGoogleApiClient");
        client.setAccessible(true);
        client.set(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_placeholder), new SignedInClient(main));

        main.findViewById(R.id.googleLogout).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The latest shown dialog is the logout confirmation, and R.id.diadeleteall confirms it.
        shown.get(shown.size() - 1).findViewById(R.id.diadeleteall).performClick();
        Intent next = nextStarted(main);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(userInfo().getAll().isEmpty());
        assertTrue(main.isFinishing());
        assertEquals("You are logged out", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Plays Google Play services for the fragment's client: connected, and answering the sign-out
     * with success. Under Robolectric no Play services exist, so the real client never connects.
     */
    private static class SignedInClient extends GoogleApiClient {
        /**
         * Returned from getContext; it is the activity passed in by the test.
         */
        private final Context context;

        SignedInClient(Context context) {
            this.context = context;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T execute(T call) {
            ((BaseImplementation.ResultHolder) call).setResult(Status.RESULT_SUCCESS);
            return call;
        }

        @Override public Context getContext() { return context; }
        /**
         * Results are tied to the main looper, which the tests idle.
         */
        @Override public Looper getLooper() { return Looper.getMainLooper(); }
        /**
         * The client always reports itself connected with every API available.
         */
        @Override public boolean isConnected() { return true; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean hasConnectedApi(Api<?> api) { return true; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        /**
         * Connecting and disconnecting do nothing, so the connected state never changes.
         */
        @Override public void connect() { }
        @Override public ConnectionResult blockingConnect() { return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public void disconnect() { }
        @Override public void reconnect() { }
        /**
         * Returns null, as no result is made for clearing the default account.
         */
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { return null; }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        /**
         * Callbacks and listeners are neither kept nor ever called.
         */
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }
}
