/*
 * Checks the splash hand-off and the double-BACK exit on a clock the test advances by hand. The
 * Before method pauses the Choreographer, so only runClock moves time, in 50 ms frames. The splash
 * test reads the progress bar and the next started activity at 7 s and again at 15.1 s. The BACK
 * tests press twice, inside and at the edge of the two-second window, on each of the three
 * screens.
 */
package com.garmetro.freefirevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The splash that the launcher opens, and leaving each screen by BACK. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Each BACK test repeats its steps for every screen in this list, the splash included.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(SplashScreen.class, MainActivity.class, MainActivity2.class);
    private static final String PRESS_AGAIN = "Please click BACK again to exit";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void stepTheClockByHand() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherOpensTheSplashWhichOpensMainActivityAfterFifteenSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ProgressBar progress = splash.findViewById(R.id.progressBar2);

        // At 7 s the bar must be part-way and nothing started yet. MainActivity may start only
        // after 7,000 + 8,100 = 15,100 ms in all.
        runClock(7_000);
        assertTrue(progress.getProgress() > 0 && progress.getProgress() < 100);
        assertNull(shadowOf(app).getNextStartedActivity());

        runClock(8_100);
        assertEquals(100, progress.getProgress());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesEachScreenForGood() {
        for (Class<? extends Activity> screen : SCREENS) {
            // The controller is kept so that each finished screen can be driven through pause,
            // stop and destroy before the next screen is tested.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            activity.onBackPressed();
            assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
            assertFalse(screen.getSimpleName(), activity.isFinishing());

            // 1,900 ms is inside the two-second window, so the second press must finish the
            // screen.
            runClock(1_900);
            activity.onBackPressed();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            controller.pause().stop().destroy();
        }
        // After all the screens have been closed, 15 s more must start nothing. This includes the
        // splash's 15-second hand-off, which a screen closed by BACK must not make.
        runClock(15_000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backAfterTwoSecondsCountsAsAFirstPressAgain() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            // Exactly 2,000 ms already counts as outside the window, so the next press must show
            // the toast again instead of finishing.
            runClock(2_000);
            // Reset so that the assertion sees the second press's toast, not the first one's.
            ShadowToast.reset();

            activity.onBackPressed();
            assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /** Moves the app's clock on frame by frame, as a paused Choreographer needs. */
    private static void runClock(long millis) {
        // A length that is not a multiple of 50 rounds up. For example, 1,925 ms runs 39 steps,
        // which is 1,950 ms.
        for (long ran = 0; ran < millis; ran += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
