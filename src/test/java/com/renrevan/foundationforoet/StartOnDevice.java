/*
 * Drives the app's chain of screens under Robolectric with native graphics, one activity per step.
 * start() builds each activity from the intent the previous one fired. It then pumps the main
 * looper until a new start request is recorded or three seconds pass, and prints and saves the
 * screen. printTexts walks the decor view tree depth first and skips any view that is not VISIBLE,
 * together with its children. The run ends when a screen starts nothing within its wait, or after
 * ten screens.
 */
package com.renrevan.foundationforoet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevan.foundationforoet.Activitys.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: plays the device's part only. It launches SplashActivity as the
 * launcher would, then each activity that it starts in turn, printing each one's name and the
 * texts it shows and saving a PNG of its screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOnDevice extends AppTestSupport {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = new Intent(context(), SplashActivity.class);
        for (int step = 1; intent != null && step <= 10; step++) {
            // The next class is read from the intent's component, and setup() takes the activity
            // through create, start and resume so its views exist before the wait.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = null;
            for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(root);
            // createBitmap rejects a zero width or height, which a view that was never laid out
            // reports, so each side is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The step prefix, as in 1-SplashActivity.png, keeps the files in launch order and
            // keeps a revisited activity from overwriting its earlier picture.
            File png = new File(screens, step + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screen: " + png);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
