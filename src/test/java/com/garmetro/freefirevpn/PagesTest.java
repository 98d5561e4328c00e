/*
 * Checks the actions that both server pages offer besides the servers: page switch, share, status,
 * rate, contact and the logging of start extras. Each test builds a page and clicks a view through
 * click(). It then reads the intent that Robolectric recorded, and for status and contact it
 * builds the target activity from that intent. One test turns on activity checking, so an intent
 * that nothing resolves fails as it would on a phone.
 */
package com.garmetro.freefirevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** What both server pages offer beside the servers. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final List<Class<? extends Activity>> PAGES =
            Arrays.asList(MainActivity.class, MainActivity2.class);
    /**
     * The share text must contain this URL, and rate must fall back to it when no market app is
     * present.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.garmetro.freefirevpn";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageSwitchOpensTheOtherPageAndClosesThisOne() {
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // textView2 switches pages, and clicking it must also finish the page it was clicked on.
        Intent toSecond = click(first, R.id.textView2);
        assertEquals(MainActivity2.class.getName(), toSecond.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The second page is built from the intent the click produced, as the real hand-off would
        // do.
        Activity second = Robolectric.buildActivity(MainActivity2.class, toSecond).setup().get();
        Intent toFirst = click(second, R.id.textView2);
        assertEquals(MainActivity.class.getName(), toFirst.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLinkToAChosenApp() {
        for (Class<? extends Activity> page : PAGES) {
            Intent chooser = click(Robolectric.buildActivity(page).setup().get(), R.id.share_app);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual share intent in EXTRA_INTENT.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // The subject must match exactly, including the leading ">".
            assertEquals(">FF Server VPN", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));
        }
    }

    @Test
    public void statusOpensTheStatusPageWithJavaScript() {
        for (Class<? extends Activity> page : PAGES) {
            Intent toStatus = click(Robolectric.buildActivity(page).setup().get(), R.id.item_status);
            Status status = Robolectric.buildActivity(Status.class, toStatus).setup().get();
            WebView web = status.findViewById(R.id.webview);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // Status must turn on JavaScript and load this exact URL; the URL is read back through
            // the WebView's shadow.
            assertEquals("https://serverinfo.example/status-server/", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void rateOpensTheMarketApp() {
        for (Class<? extends Activity> page : PAGES) {
            // Without checkActivities, Robolectric records a started intent whether or not
            // anything resolves it, so the market URI is seen as sent.
            Intent rate = click(Robolectric.buildActivity(page).setup().get(), R.id.item_rate_app);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(Uri.parse("market://details?id=com.garmetro.freefirevpn"), rate.getData());
        }
    }

    @Test
    public void rateFallsBackToTheStorePageWithoutAMarketApp() {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the store-page VIEW intent is given a resolver below, so
        // the pages must catch the failure on the market URI and open STORE_PAGE instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        for (Class<? extends Activity> page : PAGES) {
            Intent rate = click(Robolectric.buildActivity(page).setup().get(), R.id.item_rate_app);
            assertEquals(Uri.parse(STORE_PAGE), rate.getData());
        }
    }

    @Test
    public void contactOpensTheAboutScreenNamingTheApp() {
        for (Class<? extends Activity> page : PAGES) {
            Intent toAbout = click(Robolectric.buildActivity(page).setup().get(), R.id.item_contact);
            About about = Robolectric.buildActivity(About.class, toAbout).setup().get();
            ViewGroup content = about.findViewById(android.R.id.content);
            // The About layout's first view under the content frame must be the TextView that
            // holds the app name.
            assertEquals("FF Server VPN", ((TextView) content.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void eachPageLogsTheExtrasItWasStartedWith() {
        for (Class<? extends Activity> page : PAGES) {
            // Reset so that get(0) is this page's first "TAG" line and not one left by the
            // previous page.
            ShadowLog.reset();
            Intent start = new Intent(app, page).putExtra("server", "7");
            Robolectric.buildActivity(page, start).setup();
            // The page must log the extra named "server" with value "7" as exactly this message.
            assertEquals("KEY : serverValue : 7", ShadowLog.getLogsForTag("TAG").get(0).msg);
        }
    }

    /** Clicks the view and gives the activity that the click asked for. */
    private Intent click(Activity page, int viewId) {
        page.findViewById(viewId).performClick();
        // This returns null when the click started nothing. The returned intent is removed from
        // Robolectric's queue.
        return shadowOf(app).getNextStartedActivity();
    }
}
