/*
 * Drives ApBanner and Ap360Banner end to end under Robolectric. Each test has StandInAdServer
 * answer the ad-call paths with a data file, then loads and shows the ad. It then checks three
 * things: the listener calls the TestSupport.Recorder captured, the views placed in the banner,
 * and the tracking hits the server saw. Timed behaviour, such as the refresh after a click, close
 * or failed display, the periodic refresh and the folding label, is reached by moving the main
 * looper's clock forward with pass. By contrast, idle only runs what is already queued. Both
 * ad-call paths are served or failed alike, so a test holds whichever path a load picks.
 */
package com.tormeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormeren.stubs.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** ApBanner, Ap360Banner and AdChoices, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * The two paths a banner load may request; adRequests adds up the hits on both.
     */
    private static final String PATH = "/inappads/inappadcall.php";
    private static final String TEST_PATH = "/inappads/testinappadcall.php";

    private Application app;
    private Activity activity;
    private TestSupport.Recorder rec;

    /**
     * Each test gets a new activity that is set up and has window focus, plus a new Recorder, so
     * rec.calls starts empty.
     */
    @Before
    public void setUp() {
        app = TestSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        rec = new TestSupport.Recorder();
    }

    /** Loads the document into an ApBanner placed in the activity and shows it. */
    private ApBanner shownBanner(String document) {
        StandInAdServer.serve(PATH, document);
        StandInAdServer.serve(TEST_PATH, document);
        ApBanner banner = new ApBanner(activity);
        activity.setContentView(banner);
        banner.setEventsListener(rec);
        banner.load();
        // show can only be called once the load callback has set rec.ad. The idle after it runs
        // the work that show queued on the main looper, so callers can inspect the banner's
        // children as soon as this returns.
        TestSupport.await(() -> rec.ad != null);
        rec.ad.show();
        idle();
        return banner;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that span. This is how the 30 s and 45 s timers fire without real waiting.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A copy of the data file without the given parts, as a file the stand-in can serve. */
    private static String without(String document, String... parts) throws IOException {
        // Reads the file from stubs/data relative to the working directory and strips each part as
        // literal text. A part that does not match exactly leaves the text unchanged.
        String text = new String(Files.readAllBytes(Paths.get("stubs/data", document)), StandardCharsets.UTF_8);
        for (String part : parts) text = text.replace(part, "");
        // The extension is taken from the last dot, e.g. ".json" from "text_banner.json". A name
        // without a dot gives lastIndexOf -1, and substring(-1) throws
        // StringIndexOutOfBoundsException.
        return TestSupport.servable(text, document.substring(document.lastIndexOf('.')));
    }

    /**
     * Adds up the hits on both ad-call paths. Tests record it before an action, so the refresh
     * that follows can be told apart from the first load.
     */
    private static int adRequests() {
        return StandInAdServer.hits(PATH).size() + StandInAdServer.hits(TEST_PATH).size();
    }

    /**
     * Needs an exact match of the whole query, so "e=14" does not match a hit whose query carries
     * further parameters.
     */
    private static boolean eventSent(String query) {
        for (StandInAdServer.Hit hit : StandInAdServer.hits("/ev")) {
            if (query.equals(hit.query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first direct child of the given type, or null. Grandchildren are not searched.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return (T) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts direct children only. Tests use it to see whether a view was removed (0) or replaced
     * rather than stacked (1).
     */
    private static int count(ViewGroup group, Class<?> type) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void imageBannerShowsTracksClicksAndRefreshesAfterClick() {
        ApBanner banner = shownBanner("image_banner.json");
        assertEquals(Arrays.asList("loaded", "opened"), rec.calls);
        ImageBannerView view = child(banner, ImageBannerView.class);
        assertNotNull(view);
        assertNotNull(view.image.getDrawable());
        // After the show, both the e=14 event on /ev and a /track/imp hit must reach the server
        // before the click.
        TestSupport.await(() -> eventSent("e=14") && !StandInAdServer.hits("/track/imp").isEmpty());

        int requests = adRequests();
        view.performClick();
        // Only the last two calls are compared, because "loaded" and "opened" come first.
        List<String> tail = rec.calls.subList(rec.calls.size() - 2, rec.calls.size());
        assertEquals(Arrays.asList("clicked", "left"), tail);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StandInAdServer.baseUrl() + "/pages/landing.html", opened.getDataString());
        // The clicked view leaves the banner at once, before any refresh brings a new one.
        assertEquals(0, count(banner, ImageBannerView.class));
        TestSupport.await(() -> eventSent("e=13") && !StandInAdServer.hits("/track/click").isEmpty());

        // clkt 45 s: then a new ad is fetched and shown in place of the old one
        pass(45_000);
        // The condition needs both a new request beyond the count taken before the click and
        // exactly one image view back in the banner.
        TestSupport.await(() -> adRequests() > requests && count(banner, ImageBannerView.class) == 1);
    }

    @Test
    public void secondLoadFailsAsAlreadyActive() {
        ApBanner banner = shownBanner("image_banner.json");
        // No await is needed: the failure is already the newest call when load returns.
        banner.load();
        assertEquals("failed:Ad already active", rec.calls.get(rec.calls.size() - 1));
    }

    @Test
    public void closeButtonReportsClosedAndRefreshes() {
        ApBanner banner = shownBanner("image_banner.json");
        // cdd 500 ms is under a second: the countdown ends at once and the close button shows
        assertTrue(banner.isCloseButtonAdded());
        // The count is taken before the close, so the wait below sees only the refresh that the
        // close starts.
        int requests = adRequests();
        banner.closeButton.performClick();
        assertTrue(rec.calls.contains("closed"));
        assertEquals(0, count(banner, ImageBannerView.class));
        // This is the same 45 s span as after a click; the close also leads to a new ad being
        // fetched and shown.
        pass(45_000);
        TestSupport.await(() -> adRequests() > requests && count(banner, ImageBannerView.class) == 1);
    }

    @Test
    public void timedRefreshReplacesTheShownView() {
        ApBanner banner = shownBanner("image_banner.json");
        int requests = adRequests();
        // Only looper time passes here, with no click or close, and 30 s is enough to start a new
        // request.
        pass(30_000);
        TestSupport.await(() -> adRequests() > requests);
        // The shown child must be the very view of the loader's current ad. Together with the
        // count of 1 below, this proves the old view was replaced rather than joined by a second
        // one.
        TestSupport.await(() -> banner.loader.currentAd != null
                && child(banner, ImageBannerView.class) == banner.loader.currentAd.view);
        assertEquals(1, count(banner, ImageBannerView.class));
        // A timed refresh does not report "closed" to the listener.
        assertFalse(rec.calls.contains("closed"));
    }

    @Test
    public void textBannerIsShownAndClickable() {
        ApBanner banner = shownBanner("text_banner.json");
        ImageTextBannerView view = child(banner, ImageTextBannerView.class);
        assertNotNull(view);
        // The test checks that the view is enabled only after 500 ms of looper time, and clicks it
        // after that.
        pass(500);
        assertTrue(view.isEnabled());
        view.performClick();
        assertTrue(rec.calls.contains("clicked"));
    }

    // Optional data left out: a text banner without a picture or an api url still shows, and its
    // click sends only its click beacon and clears the view.
    @Test
    public void textBannerWithoutPictureOrApiUrlIsClickable() throws IOException {
        // Each removed part includes its trailing comma so the JSON stays valid. If a part does
        // not match the file exactly, the full document is served instead.
        ApBanner banner = shownBanner(without("text_banner.json",
                "\"adimage\":\"{S}/media/banner.png\",", "\"api_url\":\"{S}/ev?e=%event%\","));
        ImageTextBannerView view = child(banner, ImageTextBannerView.class);
        // With no picture in the data, the view has no icon view at all.
        assertNull(view.icon);
        pass(500);
        view.performClick();
        assertTrue(rec.calls.contains("clicked"));
        assertEquals(0, count(banner, ImageTextBannerView.class));
        TestSupport.await(() -> !StandInAdServer.hits("/track/click").isEmpty());
        // Without api_url no /ev hit happens at all, while the /track/click beacon still goes out.
        assertTrue(StandInAdServer.hits("/ev").isEmpty());
    }

    @Test
    public void tagBannerCountsLoadAndTouchedNavigationAsClick() {
        ApBanner banner = shownBanner("tag_banner.json");
        TagAdView view = child(banner, TagAdView.class);
        assertNotNull(view);
        // The WebView is the TagAdView's first child. Its client is called directly, because no
        // real page loads under the test runner.
        WebView web = (WebView) view.getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String landing = StandInAdServer.baseUrl() + "/pages/landing.html";
        // a navigation before any touch is the page's own
        client.shouldOverrideUrlLoading(web, landing);
        assertFalse(rec.calls.contains("clicked"));
        // The page finish is what sends the e=14 event for a tag banner.
        client.onPageFinished(web, "about:blank");
        TestSupport.await(() -> eventSent("e=14"));

        // Setting touched by hand marks an earlier user touch, so the next navigation counts as a
        // click.
        view.touched = true;
        client.shouldOverrideUrlLoading(web, landing);
        assertTrue(rec.calls.containsAll(Arrays.asList("clicked", "left")));
        // The click opens the navigation target as the data of the started intent.
        assertEquals(landing, shadowOf(app).getNextStartedActivity().getDataString());
        TestSupport.await(() -> eventSent("e=13"));
    }

    /**
     * The hdpi qualifier below gives a density of 1.5, which the pixel sizes asserted in this test
     * depend on.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void htmlBannerAppearsWhenReadyAndClosesThroughItsButton() {
        ApBanner banner = shownBanner("html_banner.json");
        InterstitialAdView view = child(banner, InterstitialAdView.class);
        assertNotNull(view);
        // 320 x 50 dp at a density of 1.5
        assertEquals(480, view.getLayoutParams().width);
        assertEquals(75, view.getLayoutParams().height);
        // The view stays invisible until its page reports finished. onPageFinished is therefore
        // called by hand, and idle runs what it queued.
        assertEquals(View.INVISIBLE, view.getVisibility());
        WebView web = view.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, StandInAdServer.baseUrl() + "/pages/page.html");
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        // Becoming visible goes with an e=90 event on /ev.
        TestSupport.await(() -> eventSent("e=90"));

        assertNotNull(view.closeButton);
        view.closeButton.performClick();
        idle();
        assertTrue(rec.calls.contains("closed"));
        // Closing removes the interstitial view from the banner.
        assertEquals(0, count(banner, InterstitialAdView.class));
        // crt 30 s is the close refresh
        int requests = adRequests();
        pass(30_000);
        TestSupport.await(() -> adRequests() > requests);
    }

    @Test
    public void videoIsShownInTheBanner() {
        // The VAST document is served on the banner paths and shows as a VideoPlayerView inside
        // the banner.
        ApBanner banner = shownBanner("vast.xml");
        assertEquals(Arrays.asList("loaded", "opened"), rec.calls);
        assertNotNull(child(banner, VideoPlayerView.class));
    }

    @Test
    public void failedRequestIsReported() {
        // Both paths answer 500, so the load fails whichever one it uses.
        StandInAdServer.fail(PATH, 500);
        StandInAdServer.fail(TEST_PATH, 500);
        ApBanner banner = new ApBanner(activity);
        banner.setEventsListener(rec);
        banner.setSize(320, 50);
        banner.load();
        TestSupport.await(() -> !rec.calls.isEmpty());
        assertTrue(rec.calls.get(0).startsWith("failed:"));
        // The custom size went out as width and height.
        String request = StandInAdServer.hits("/inappads/").get(0).body;
        // The request body is passed as the assertion message, so a failure shows what was
        // actually sent.
        assertTrue(request, request.contains("cWidth=320") && request.contains("cHeight=50"));
    }

    @Test
    public void destroyHidesTheAdOnlyWhenOneIsShown() {
        ApBanner idleBanner = new ApBanner(activity);
        idleBanner.setEventsListener(rec);
        // destroy on a banner that never loaded sends nothing to the listener.
        idleBanner.destroy();
        assertTrue(rec.calls.isEmpty());

        ApBanner banner = shownBanner("image_banner.json");
        banner.destroy();
        assertEquals("closed", rec.calls.get(rec.calls.size() - 1));
        assertEquals(0, banner.getChildCount());
        // A second destroy on the now empty banner reports no further "closed", so exactly one is
        // counted.
        banner.destroy();
        assertEquals(1, rec.calls.stream().filter("closed"::equals).count());
    }

    @Test
    public void banner360IsPinnedToTheBottomClicksRetriesAndCloses() {
        StandInAdServer.serve(PATH, "image_banner.json");
        StandInAdServer.serve(TEST_PATH, "image_banner.json");
        // An Ap360Banner cannot use shownBanner, because it is not set as the content view. It
        // attaches its own container.
        Ap360Banner banner = new Ap360Banner(activity, 7);
        banner.setEventsListener(rec);
        banner.load();
        TestSupport.await(() -> rec.ad != null);
        // hits() with no path covers every request; one of the bodies must carry banner_type=360.
        assertTrue(StandInAdServer.hits().stream().anyMatch(h -> h.body != null && h.body.contains("banner_type=360")));
        rec.ad.show();
        idle();
        assertEquals(Arrays.asList("loaded", "opened"), rec.calls);
        View content = activity.findViewById(android.R.id.content);
        // The container is as tall as the activity's content view, and the banner view's bottom
        // edge sits on the container's bottom edge.
        assertEquals(content.getHeight(), banner.container.getHeight());
        assertEquals(banner.container.getHeight(), banner.bannerView.getBottom());
        banner.load();
        // Index 2 follows "loaded" and "opened", so the failure is the call made right after them.
        assertEquals("failed:Ad already active", rec.calls.get(2));

        child(banner.bannerView, ImageBannerView.class).performClick();
        // Positions 3 and 4 follow the three earlier calls.
        assertEquals(Arrays.asList("clicked", "left"), rec.calls.subList(3, 5));

        // a failed display loads a new ad into the banner 45 s later
        int requests = adRequests();
        // Calls the show listener's error path directly with a new AdException; 45 s of looper
        // time later a new ad is loaded into the same banner view.
        new Ap360BannerShowListener(banner).onError(new AdException());
        pass(45_000);
        TestSupport.await(() -> adRequests() > requests && child(banner.bannerView, ImageBannerView.class) != null);
        banner.destroy();
        assertEquals("closed", rec.calls.get(rec.calls.size() - 1));
        // destroy detaches the container from its parent and empties the banner view.
        assertNull(banner.container.getParent());
        assertEquals(0, banner.bannerView.getChildCount());
    }

    @Test
    public void adChoicesFirstTapExpandsSecondOpensDialog() {
        ApBanner banner = shownBanner("image_banner.json");
        AdChoicesView choices = banner.adChoiceView;
        assertNotNull(choices);
        // The first child of the AdChoicesView is what takes the taps.
        View tapTarget = choices.getChildAt(0);
        tapTarget.performClick();
        assertEquals(View.VISIBLE, choices.labelView.getVisibility());
        // After one tap, no dialog is open yet, or the latest one is not an AdDialog.
        assertTrue(ShadowDialog.getLatestDialog() == null
                || !(ShadowDialog.getLatestDialog() instanceof AdDialog));
        tapTarget.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        // The second tap opens the dialog and folds the label away again.
        assertEquals(View.GONE, choices.labelView.getVisibility());

        // an expanded label folds back after 8 s
        tapTarget.performClick();
        pass(8_000);
        assertEquals(View.GONE, choices.labelView.getVisibility());
    }
}
