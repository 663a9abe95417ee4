/*
 * Exercises the full-screen formats end to end under Robolectric. Each test loads a format against
 * StandInAdServer, and show() checks onLoaded, calls show, takes the started intent and builds
 * ApActivity from it by hand, because the shadow application only records started activities.
 * Tests then find the format's view in the activity content and drive its WebViewClient,
 * JavaScript bridge or listener directly. They check the Recorder's calls and their order, whether
 * the activity is finishing, the intents started for clicks, and the tracking hits the server saw.
 */
package com.tormeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.tormeren.stubs.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/**
 * The full-screen jobs (interstitial, smart wall, overlay, landing) through their public calls
 * against the stand-in server, then the rules of their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {

    private Application app;
    private TestSupport.Recorder rec;

    @Before
    public void setUp() {
        app = TestSupport.start();
        rec = new TestSupport.Recorder();
    }

    /** Waits for onLoaded, shows the ad and builds the started ApActivity. */
    private Activity show() {
        // Exactly one call, "loaded", must be recorded before show is called.
        TestSupport.await(() -> !rec.calls.isEmpty());
        assertEquals(Collections.singletonList("loaded"), rec.calls);
        rec.ad.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ApActivity.class.getName(), intent.getComponent().getClassName());
        // The ad was built on the application context, and Android needs FLAG_ACTIVITY_NEW_TASK
        // for an activity started outside an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // setup drives the activity through create, start and resume. "opened" is only awaited
        // after that, because it comes once the screen is up.
        ActivityController<ApActivity> c = Robolectric.buildActivity(ApActivity.class, intent).setup();
        TestSupport.await(() -> rec.calls.contains("opened"));
        return c.get();
    }

    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /**
     * A down and an up at the same point and time make a tap with no movement, which the click
     * rules count as a user touch.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void awaitHit(String path) {
        TestSupport.await(() -> !StandInAdServer.hits(path).isEmpty());
    }

    // MRAID page in ApActivity; its event codes use the impurl template; an MRAID click opens
    // the target, reports it and finishes.
    @Test
    public void interstitialShowsMraidPageAndReportsClick() {
        ApInterstitial interstitial = new ApInterstitial(app);
        interstitial.setEventsListener(rec);
        interstitial.load();
        Activity activity = show();

        // The MRAID page sits in a NativeView inside the activity content.
        NativeView view = TestSupport.find(content(activity), NativeView.class);
        // The HTML handed to loadDataWithBaseURL carries the page's mraid.open( call.
        assertTrue(shadowOf(view.webView).getLastLoadDataWithBaseURL().data.contains("mraid.open("));
        // The page's event codes go to the creative's impurl template.
        view.webView.listener.sendEventCode(14);
        TestSupport.await(() -> StandInAdServer.hits("/ev").stream().anyMatch(h -> "e=14".equals(h.query)));
        String landing = StandInAdServer.baseUrl() + "/pages/landing.html";
        // The click comes as a FallbackUrlEvent for the landing URL, sent straight to the web
        // view's listener.
        view.webView.listener.handleClick(new FallbackUrlEvent(landing));
        TestSupport.await(() -> rec.calls.contains("left"));

        // The whole sequence must match in this order, with no "closed" between "clicked" and
        // "left".
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left"), rec.calls);
        assertTrue(activity.isFinishing());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(landing, open.getDataString());
    }

    // Interstitial close rule: the MRAID close is ignored until the close delay (cdd) has passed.
    @Test
    public void interstitialMraidCloseWaitsForCloseDelay() throws Exception {
        ApInterstitial interstitial = new ApInterstitial(app);
        interstitial.setEventsListener(rec);
        interstitial.load();
        Activity activity = show();
        MraidListener l = TestSupport.find(content(activity), NativeView.class).webView.listener;

        // This close arrives before the close delay has passed, so no "closed" follows.
        l.close();
        TestSupport.await(() -> true);
        assertFalse(rec.calls.contains("closed"));

        // The wait is real time, not looper time, and it is what lets the second close through.
        Thread.sleep(600); // cdd 500 ms in mraid_page.json
        l.close();
        TestSupport.await(() -> rec.calls.contains("closed"));
        assertTrue(activity.isFinishing());
    }

    // The smart wall shows the server's full page; its first page load counts the impression.
    @Test
    public void smartWallShowsFullPageAndCountsImpression() {
        ApSmartWall wall = new ApSmartWall(app);
        wall.setEventsListener(rec);
        wall.load();
        Activity activity = show();
        // The first /lp/ hit is the smart-wall ad call itself.
        assertEquals("/lp/getinterstitialads.php", StandInAdServer.hits("/lp/").get(0).path);

        BannerView view = TestSupport.find(content(activity), BannerView.class);
        String page = StandInAdServer.baseUrl() + "/pages/landing.html";
        // The web view loads the page URL itself, not an HTML string.
        assertEquals(page, shadowOf(view.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        // Finishing the page twice still gives only one /track/fp-imp hit, checked below, so only
        // the first finish counts.
        client.onPageFinished(view.webView, page);
        client.onPageFinished(view.webView, page);
        awaitHit("/track/fp-imp");
        awaitHit("/track/imp");
        assertEquals(1, StandInAdServer.hits("/track/fp-imp").size());
    }

    // Smart wall failure: a page that fails to load reports the error, and the finish that follows
    // counts no impression.
    @Test
    public void smartWallPageErrorCountsNoImpression() throws Exception {
        ApSmartWall wall = new ApSmartWall(app);
        wall.setEventsListener(rec);
        wall.load();
        Activity activity = show();
        BannerView view = TestSupport.find(content(activity), BannerView.class);
        String page = StandInAdServer.baseUrl() + "/pages/landing.html";
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        // A host-lookup error arrives before the finish for the same page.
        client.onReceivedError(view.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", page);
        client.onPageFinished(view.webView, page);
        // The error reaches the listener as "failed:Internal error".
        TestSupport.await(() -> rec.calls.contains("failed:Internal error"));
        Thread.sleep(300);
        StatisticsManager stats = (StatisticsManager) StatisticsManager.getInstance();
        // Waits until StatisticsManager is not sending and its storage queue is empty, so the
        // no-tracking check below is not racing a pending send.
        TestSupport.await(() -> !stats.sending.get() && stats.storage.peek() == null);
        assertTrue(StandInAdServer.hits("/track/").isEmpty());
    }

    // Smart wall routing: a smart-wall answer of type 7 (HTML overlay) opens the overlay screen.
    @Test
    public void smartWallRoutesOverlayCreative() {
        StandInAdServer.serve("/lp/getinterstitialads.php", "html_overlay.json");
        ApSmartWall wall = new ApSmartWall(app);
        wall.setEventsListener(rec);
        wall.load();
        Activity activity = show();
        // The overlay creative is shown in an InterstitialView inside ApActivity.
        assertNotNull(TestSupport.find(content(activity), InterstitialView.class));
    }

    // The overlay page loads the HTML tag; page finish counts the impression, a tap then a
    // navigation is a click (click URL and beacons sent, target opened, activity finished).
    @Test
    public void overlayCountsImpressionAndTapThenNavigationIsClick() {
        ApOverlay overlay = new ApOverlay(app);
        overlay.setEventsListener(rec);
        overlay.load();
        Activity activity = show();

        AdWebView2 web = TestSupport.find(content(activity), AdWebView2.class);
        // The HTML tag loaded into the page includes its Overlay.close() call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Overlay.close()"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page finish sends the /track/overlay-imp beacon and the e=23 event.
        client.onPageFinished(web, "about:blank");
        awaitHit("/track/overlay-imp");
        TestSupport.await(() -> StandInAdServer.hits("/ev").stream().anyMatch(h -> "e=23".equals(h.query)));

        String target = StandInAdServer.baseUrl() + "/pages/landing.html";
        // Without a tap a navigation stays inside the page; so it does after a press dragged off it.
        assertFalse(client.shouldOverrideUrlLoading(web, target));
        long t = SystemClock.uptimeMillis();
        // The press starts at (1,1) and is dragged to (-100,-100) outside the view before release,
        // so it is not a tap.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -100, -100, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -100, -100, 0));
        assertFalse(client.shouldOverrideUrlLoading(web, target));
        tap(web);
        // After a real tap the navigation is overridden: it is reported as a click, beacons are
        // sent and the target is opened.
        assertTrue(client.shouldOverrideUrlLoading(web, target));
        TestSupport.await(() -> rec.calls.contains("left"));
        awaitHit("/track/overlay-click");
        awaitHit("/track/click");
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left"), rec.calls);
        assertTrue(activity.isFinishing());
        assertEquals(target, shadowOf(app).getNextStartedActivity().getDataString());
        // The click is consumed: the next navigation loads inside again.
        assertFalse(client.shouldOverrideUrlLoading(web, target));
    }

    // Overlay bridge: Overlay.open / call / sms / close from the page's script.
    @Test
    public void overlayBridgeOpenCallSmsAndClose() {
        ApOverlay overlay = new ApOverlay(app);
        overlay.setEventsListener(rec);
        overlay.load();
        Activity activity = show();
        AdWebView2 web = TestSupport.find(content(activity), AdWebView2.class);
        // The bridge is the JavaScript interface registered under the name "Overlay".
        MraidBridge2 bridge = (MraidBridge2) shadowOf(web).getJavascriptInterface("Overlay");

        String target = StandInAdServer.baseUrl() + "/pages/landing.html";
        // open reports the click: it sends /track/overlay-click and starts the target URL.
        bridge.open(target);
        TestSupport.await(() -> rec.calls.contains("left"));
        awaitHit("/track/overlay-click");
        assertEquals(target, shadowOf(app).getNextStartedActivity().getDataString());

        // Calls are cleared before each bridge action, so the wait on "left" sees only the action
        // that follows.
        rec.calls.clear();
        bridge.call("123");
        TestSupport.await(() -> rec.calls.contains("left"));
        // call opens a tel: URI built from the number.
        assertEquals("tel:123", shadowOf(app).getNextStartedActivity().getDataString());

        rec.calls.clear();
        bridge.sms("123", "hi");
        TestSupport.await(() -> rec.calls.contains("left"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        // sms passes the number and text as the "address" and "sms_body" extras.
        assertEquals("123", sms.getStringExtra("address"));
        assertEquals("hi", sms.getStringExtra("sms_body"));

        rec.calls.clear();
        bridge.close();
        TestSupport.await(() -> rec.calls.contains("closed"));
        // close gives exactly one "closed" and no click calls.
        assertEquals(Collections.singletonList("closed"), rec.calls);
        assertTrue(activity.isFinishing());
    }

    // Overlay close button: shown at once (no close delay); a tap sends the close event and closes.
    @Test
    public void overlayCloseButtonSendsCloseEventAndCloses() {
        ApOverlay overlay = new ApOverlay(app);
        overlay.setEventsListener(rec);
        overlay.load();
        Activity activity = show();
        ActivityContext container = TestSupport.find(content(activity), ActivityContext.class);
        // The close button is already present on the ActivityContext container.
        assertTrue(container.isCloseButtonAdded());

        container.closeButton.performClick();
        TestSupport.await(() -> rec.calls.contains("closed"));
        // The close tap also sends the e=25 event.
        TestSupport.await(() -> StandInAdServer.hits("/ev").stream().anyMatch(h -> "e=25".equals(h.query)));
        assertTrue(activity.isFinishing());
    }

    // The landing page loads its URL; the close button (after the close delay) closes it.
    @Test
    public void landingShowsPageAndClosesByButton() {
        ApLanding landing = new ApLanding(app);
        landing.setEventsListener(rec);
        landing.load();
        Activity activity = show();
        // The landing format requests /fullpage/adcall.php.
        assertFalse(StandInAdServer.hits("/fullpage/adcall.php").isEmpty());

        BannerView view = TestSupport.find(content(activity), BannerView.class);
        assertEquals(StandInAdServer.baseUrl() + "/pages/landing.html",
                shadowOf(view.webView).getLastLoadedUrl());
        ActivityContext container = TestSupport.find(content(activity), ActivityContext.class);
        // The button only appears after the close delay, so the test waits for it instead of
        // asserting it at once.
        TestSupport.await(container::isCloseButtonAdded);
        container.closeButton.performClick();
        TestSupport.await(() -> rec.calls.contains("closed"));
        assertTrue(activity.isFinishing());
    }

    // Landing rule: app links (tel:, market:) leave the page only after the user has touched it.
    @Test
    public void landingExternalLinkIsClickOnlyAfterTouch() {
        ApLanding landing = new ApLanding(app);
        landing.setEventsListener(rec);
        landing.load();
        Activity activity = show();
        BannerView view = TestSupport.find(content(activity), BannerView.class);
        WebViewClient client = shadowOf(view.webView).getWebViewClient();

        // A tel: link is overridden even without a touch, but no click is reported for it.
        assertTrue(client.shouldOverrideUrlLoading(view.webView, "tel:555"));
        TestSupport.await(() -> true);
        assertFalse(rec.calls.contains("clicked"));
        // Other links load inside the page.
        assertFalse(client.shouldOverrideUrlLoading(view.webView, "https://example.org/x"));

        // After a real tap the same tel: link counts as a click and opens the dialer intent.
        tap(view.webView);
        assertTrue(client.shouldOverrideUrlLoading(view.webView, "tel:555"));
        TestSupport.await(() -> rec.calls.contains("left"));
        assertEquals("tel:555", shadowOf(app).getNextStartedActivity().getDataString());
        // Unlike the overlay and interstitial clicks, a landing click leaves the activity open.
        assertFalse(activity.isFinishing());
    }

    // A failed request reaches onFailed through each format's own load listener.
    @Test
    public void loadErrorIsReportedByEveryFormat() {
        // The path prefixes each format's request must fall under, checked once all four have
        // failed.
        String[] paths = {"/mraid/", "/lp/", "/overlayads/", "/fullpage/"};
        // Both interstitial ad-call paths fail, so the interstitial load gets a 500 whichever one
        // it uses.
        StandInAdServer.fail("/mraid/adcall.php", 500);
        StandInAdServer.fail("/mraid/mraidadcall.php", 500);
        StandInAdServer.fail("/lp/getinterstitialads.php", 500);
        StandInAdServer.fail("/overlayads/overlayadcall.php", 500);
        StandInAdServer.fail("/fullpage/adcall.php", 500);
        ApInterstitial interstitial = new ApInterstitial(app);
        interstitial.setEventsListener(rec);
        interstitial.load();
        ApSmartWall wall = new ApSmartWall(app);
        wall.setEventsListener(rec);
        wall.load();
        ApOverlay overlay = new ApOverlay(app);
        overlay.setEventsListener(rec);
        overlay.load();
        ApLanding landing = new ApLanding(app);
        landing.setEventsListener(rec);
        landing.load();
        // All four formats share one Recorder, so four calls means each reported exactly one
        // outcome.
        TestSupport.await(() -> rec.calls.size() == 4);
        for (String c : rec.calls) assertTrue(c, c.startsWith("failed:"));
        // Each prefix must have seen at least one hit, which shows every format sent its own
        // request.
        for (String p : paths) assertFalse(p, StandInAdServer.hits(p).isEmpty());
    }
}
