/*
 * Taps the nine server buttons of each page in order and checks what every tap leaves behind. Each
 * tap must leave the status toast centred, one more "Ads" log line and a new last line in
 * vpnstatus.log naming that server's host. It also checks the "is_first" flag in the "FF Server
 * VPN" preferences, which must be false after a tap and must not be written again by a later one.
 */
package com.garmetro.freefirevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Connecting to the nine servers of each page. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    /**
     * The order matters: the i-th id here is the button for server firstServer + i.
     */
    private static final int[] SERVER_BUTTONS = {R.id.btn_circle, R.id.btn_circle2, R.id.btn_circle3,
            R.id.btn_circle4, R.id.btn_circle5, R.id.btn_circle6, R.id.btn_circle7, R.id.btn_circle8,
            R.id.btn_circle9};

    @Test
    public void firstPageConnectsToServersOneToNine() throws Exception {
        // Nine buttons per page, so the first page covers servers 1 to 9 and the second, starting
        // at 10, covers 10 to 18.
        connectsEachButtonToItsServer(MainActivity.class, 1);
    }

    @Test
    public void secondPageConnectsToServersTenToEighteen() throws Exception {
        connectsEachButtonToItsServer(MainActivity2.class, 10);
    }

    @Test
    public void onlyTheFirstServerTapWritesTheFirstRunFlag() {
        Activity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = page.getSharedPreferences("FF Server VPN", Context.MODE_PRIVATE);
        page.findViewById(R.id.btn_circle).performClick();
        assertFalse(prefs.getBoolean("is_first", true));

        // The flag is put back to true, so if the second tap wrote it again it would read false;
        // it must stay true.
        prefs.edit().putBoolean("is_first", true).commit();
        page.findViewById(R.id.btn_circle2).performClick();
        assertTrue(prefs.getBoolean("is_first", false));
    }

    private static void connectsEachButtonToItsServer(Class<? extends Activity> screen, int firstServer)
            throws Exception {
        Activity page = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < SERVER_BUTTONS.length; i++) {
            String server = "Server " + (firstServer + i);
            // Reset so that the latest toast is this tap's.
            ShadowToast.reset();
            page.findViewById(SERVER_BUTTONS[i]).performClick();

            assertEquals(server, page.getString(R.string.status_vpn), ShadowToast.getTextOfLatestToast());
            assertEquals(server, Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
            // ShadowLog is not reset between taps, so the "Ads" count must equal the number of
            // taps so far. InterstitialAd.show() here logs one "Ads" line per call, so each tap
            // must show an interstitial once.
            assertEquals(server, i + 1, ShadowLog.getLogsForTag("Ads").size());
            List<String> vpnLog = Files.readAllLines(new File(page.getCacheDir(), "vpnstatus.log").toPath());
            // VpnStatus here appends one line per message to vpnstatus.log in the cache folder.
            // For example, server 10 must end the file with "Connecting to vpn10.example:1194".
            assertEquals(server, "Connecting to vpn" + (firstServer + i) + ".example:1194",
                    vpnLog.get(vpnLog.size() - 1));
        }
        SharedPreferences prefs = page.getSharedPreferences("FF Server VPN", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("is_first", true));
    }
}
