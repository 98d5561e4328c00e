/*
 * Walks the app's screens the way a phone would start them. It opens the launcher intent's
 * activity and advances the main looper's clock in 50 ms steps for up to 20 s, saving a picture at
 * 5 s. As soon as the screen starts another activity, it opens that one in the same way. The run
 * ends when a screen starts nothing within its 20 s.
 */
package com.garmetro.freefirevpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone would (run it with {@code mvn -B test -Dtest=Launch}): it opens the
 * launcher activity, lets the app's clock run, opens each activity that the app asks for, and
 * prints each screen's name and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * PICTURE_AT must be a whole multiple of STEP, or the equals check in the loop never matches
     * and no picture is saved; here 5 s is exactly 100 steps.
     */
    private static final Duration STEP = Duration.ofMillis(50);
    private static final Duration PICTURE_AT = Duration.ofSeconds(5);
    private static final Duration SHOWN_FOR = Duration.ofSeconds(20);

    @Test
    public void launch() throws Exception {
        // With the Choreographer paused, frame callbacks run only as idleFor moves the main
        // looper's clock, so time passes only in STEP increments.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Cleared so that the inner loop waits for a start made by this screen.
            next = null;
            for (Duration shown = Duration.ZERO; next == null && shown.compareTo(SHOWN_FOR) < 0;
                    shown = shown.plus(STEP)) {
                // The check comes before the idle, so the picture shows the screen after 100 steps
                // (5 s) have already run.
                if (shown.equals(PICTURE_AT)) {
                    save(activity);
                }
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                // getNextStartedActivity removes the intent it returns, so each start is handled
                // once, and a non-null result ends the inner loop early.
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void save(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws. A later screen of the same class overwrites the file.
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown, saved as " + file);
    }
}
