package com.renrevan.foundationforoet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Models.Login_api_model.Data;
import com.renrevan.foundationforoet.Network.NetworkUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.LearningServer;

/**
 * Runs the app under Robolectric against one stand-in learning server, started in-process and
 * reached through the foundationforoet.base_url setting, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static LearningServer server;
    private static final AtomicInteger users = new AtomicInteger();
    private static HttpServer odd;
    /** While set, the server of answer() holds every reply until this is counted down. */
    protected static CountDownLatch held;

    @Before
    public void startServer() {
        if (server == null) {
            server = LearningServer.start(0);
        }
        System.setProperty("foundationforoet.base_url", server.baseUrl());
        held = null;
    }

    /**
     * Points the app at a server that answers one path with this reply (as JSON) and every other
     * path with 404: a reply that the stand-in server never gives.
     */
    protected static void answer(String path, Object reply) throws IOException {
        if (odd != null) {
            odd.stop(0);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            try {
                if (held != null) {
                    held.await();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            boolean known = ex.getRequestURI().getPath().equals("/" + path);
            ex.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        odd.start();
        System.setProperty("foundationforoet.base_url", "http://127.0.0.1:" + odd.getAddress().getPort() + "/");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences userInfo() {
        return context().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /** A new e-mail address each call, so that tests never share a user on the server. */
    protected static String newEmail() {
        return "learner" + users.incrementAndGet() + "@example.com";
    }

    /**
     * Signs a new user in through the app's own api/login and stores the keys LoginActivity
     * stores, as a device where the user signed in before.
     */
    protected static LearningServer.User signIn() throws Exception {
        String email = newEmail();
        Data data = NetworkUtils.getApiService()
                .login_api(email, "Asha", "", "", "device-1", "test device").execute().body().getData();
        userInfo().edit()
                .putString("user_id", data.getUserId())
                .putString("user_firstname", data.getFirstName())
                .putString("user_email", data.getEmail())
                .putString("user_login_token", data.getToken())
                .putString("user_deviceID", "device-1")
                .putString("admin_phone", data.getAdmin_phone())
                .putString("user_login", "true")
                .apply();
        return server.user(email);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row at an adapter position, once the list is measured and laid out on a tall screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A field that the screen keeps to itself, such as a view's adapter or a fragment's player. */
    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Idles the main looper, where the server's replies arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True once no OkHttp call thread runs: each hands its answer to the main looper before it ends. */
    protected static boolean noCallRunning() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** Waits for the next activity that the given one starts. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass,
                intent == null ? new Intent(context(), activityClass) : intent);
        return controller.setup().get();
    }
}
