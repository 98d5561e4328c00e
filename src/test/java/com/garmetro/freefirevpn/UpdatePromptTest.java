/*
 * Checks the update prompt that MainActivity shows as it is set up. Each test first sets Remote
 * Config values through setDefaults and then builds MainActivity. It then inspects the latest
 * AlertDialog and what clicking its buttons starts. The After method clears the values, because
 * the Remote Config instance is shared across the whole process.
 */
package com.garmetro.freefirevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The update prompt that MainActivity shows when Remote Config asks for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private static final String URL = "https://updates.example/ff-server-vpn";

    @After
    public void clearRemoteConfig() {
        // Without this, the values from one test would remain in the shared instance for the next,
        // and a later MainActivity would still see an update flagged.
        FirebaseRemoteConfig.getInstance().setDefaults(new HashMap<>());
    }

    @Test
    public void requiredUpdateIsOfferedAndUpdateOpensTheUrl() {
        // The third test expects "1.0" to produce no dialog, so "2.0" must differ from the
        // installed version and prompt.
        remoteConfig(true, "2.0");
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the click run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast must be "Update Success" directly followed by the URL, with nothing in
        // between.
        assertEquals("Update Success" + URL, ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(URL), opened.getData());
    }

    @Test
    public void noThanksClosesTheDialogAndOpensNothing() {
        remoteConfig(true, "2.0");
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void noDialogUnlessANewVersionIsRequired() {
        // Three setups are checked: no values at all (the flag reads false), the flag false, and
        // the flag true with a matching version. None of them may leave an AlertDialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        remoteConfig(false, "2.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        remoteConfig(true, "1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void remoteConfig(boolean updateRequired, String version) {
        Map<String, Object> values = new HashMap<>();
        // Values go in as Objects and are stored as their text, so true becomes "true", which
        // getBoolean then reads back as true.
        values.put(UpdateChecker.KEY_UPDATE_REQUIRED, updateRequired);
        values.put(UpdateChecker.KEY_REQUIRED_VERSION, version);
        values.put(UpdateChecker.KEY_UPDATE_URL, URL);
        FirebaseRemoteConfig.getInstance().setDefaults(values);
    }
}
