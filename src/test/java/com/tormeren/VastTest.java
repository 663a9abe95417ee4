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
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tormeren.stubs.StandInAdServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** VAST video through ApVast against the stand-in, and the rules of the video views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VastTest {
    /**
     * The ad call path whose answer noFillAndMissingMediaFail swaps out.
     */
    private static final String VAST = "/Vast/vastadcall.php";
    private Application app;
    private String base;

    @Before
    public void setUp() {
        app = TestSupport.start();
        base = StandInAdServer.baseUrl();
    }

    /** Load, show full screen, impression, completion with end card, close, lifetime report. */
    @Test
    public void loadsShowsCompletesAndCloses() throws Exception {
        TestSupport.Recorder rec = new TestSupport.Recorder();
        VideoPlayerView view = showLoaded(rec);
        // The video view plays from a file that was downloaded before onLoaded.
        assertTrue(new File(shadowOf(view.videoView).getVideoPath()).exists());
        TestSupport.await(() -> !StandInAdServer.hits("/track/impression").isEmpty());

        // A 5 s video played to its end: the player stands at 5000 ms when it completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("5s.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("5s.mp4");
        player.prepare();
        shadowOf(view.videoView).getOnPreparedListener().onPrepared(player);
        view.videoView.seekTo(5000);
        shadowOf(view.videoView).getOnCompletionListener().onCompletion(player);
        assertNotNull(view.endCard);
        assertTrue(shadowOf(view.endCard).getLastLoadDataWithBaseURL().data.contains(base + "/media/banner.png"));
        TestSupport.await(() -> !StandInAdServer.hits("/track/endcard-view").isEmpty());
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());

        view.closeButton.performClick();
        TestSupport.await(() -> rec.calls.contains("closed"));
        assertEquals(Arrays.asList("loaded", "opened", "closed"), rec.calls);
        assertTrue(activity(view).isFinishing());
        TestSupport.await(() -> !StandInAdServer.hits(LifetimeEventsReporter.PATH).isEmpty());
        // The lifetime report's JSON shows one completion, 0 ms remaining and a 5000 ms duration,
        // the length set on the media player above.
        JSONObject lifetime = new JSONObject(StandInAdServer.hits(LifetimeEventsReporter.PATH).get(0).body);
        assertEquals(1, lifetime.getInt("complete"));
        assertEquals(0, lifetime.getInt("adRemainingTime"));
        assertEquals(5000, lifetime.getInt("adduration"));
    }

    /** A tap on the video opens the click-through, sends its trackers and ends the full screen ad. */
    @Test
    public void tapOnVideoClicksThrough() throws Exception {
        TestSupport.Recorder rec = new TestSupport.Recorder();
        VideoPlayerView view = showLoaded(rec);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at (1,1) with the current uptime is enough to count as a tap.
        view.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        TestSupport.await(() -> rec.calls.contains("left"));
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left"), rec.calls);
        assertEquals(base + "/pages/landing.html", shadowOf(app).getNextStartedActivity().getDataString());
        TestSupport.await(() -> !StandInAdServer.hits("/track/click").isEmpty());
        assertTrue(activity(view).isFinishing());
    }

    /** The close button waits for the close delay; a media error ends the ad. */
    @Test
    public void closeButtonAfterDelayAndErrorCloses() throws Exception {
        TestSupport.Recorder rec = new TestSupport.Recorder();
        VideoPlayerView view = showLoaded(rec);
        assertNull(view.closeButton);
        // No close button right after show; one exists once 1100 ms of main-looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(view.closeButton);

        // A media error (what 1) closes the ad without any other call.
        shadowOf(view.videoView).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
        TestSupport.await(() -> rec.calls.contains("closed"));
    }

    /** No ad in the answer, a malformed media file entry, or media that cannot be downloaded, fail the load. */
    @Test
    public void noFillAndMissingMediaFail() throws Exception {
        TestSupport.Recorder rec = new TestSupport.Recorder();
        // Three loads in a row. No ad gives "No fill"; a width of "wide" in place of 64 also gives
        // "No fill"; a 404 on the video gives "Creative prepare failed". Because load waits for
        // one new call each time, the results line up in order.
        StandInAdServer.serve(VAST, "no_ad.json");
        load(rec);
        StandInAdServer.serve(VAST, TestSupport.servable(vastXml().replace("width=\"64\"", "width=\"wide\""), ".xml"));
        load(rec);
        StandInAdServer.serve(VAST, "vast.xml");
        StandInAdServer.fail("/media/video.mp4", 404);
        load(rec);
        assertEquals(Arrays.asList("failed:No fill", "failed:No fill", "failed:Creative prepare failed"), rec.calls);
    }

    /** A VAST without an end card completes: no end card, the close button shows. */
    @Test
    public void completesWithoutEndCard() throws Exception {
        // The (?s) flag lets .*? run across lines, so the non-greedy match removes the whole
        // endcard creative and nothing after it.
        String xml = vastXml().replaceAll("(?s)<Creative AdID=\"endcard\">.*?</Creative>", "");
        Attached a = attach(xml);
        VideoPlayerView view = (VideoPlayerView) a.view;
        // Completion is called without a prepared player; the ad must still show a close button.
        shadowOf(view.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertNull(view.endCard);
        assertNotNull(view.closeButton);
        view.closeButton.performClick();
        // Closing reports only "closed", with no click or error.
        assertEquals(Arrays.asList("closed"), a.callback.calls);
    }

    /** Content bar: its show trackers go on load, its click trackers on a click. */
    @Test
    public void contentBarTrackersMatchTheirEvents() throws Exception {
        // A companion creative with a static banner, a click-through to the landing page, a
        // creativeView tracker and a click tracker.
        String bar = "<Creative AdID=\"contentbar\"><CompanionAds><Companion width=\"320\" height=\"50\">"
                + "<StaticResource creativeType=\"image/png\"><![CDATA[" + base + "/media/banner.png]]></StaticResource>"
                + "<CompanionClickThrough><![CDATA[" + base + "/pages/landing.html]]></CompanionClickThrough>"
                + "<AltText>bar</AltText><TrackingEvents><Tracking event=\"creativeView\"><![CDATA[" + base
                + "/track/bar-view]]></Tracking></TrackingEvents><CompanionClickTracking><![CDATA[" + base
                + "/track/bar-click]]></CompanionClickTracking></Companion></CompanionAds></Creative>";
        // "contentBar":1 is added to the JSON next to the optout entry, and the bar becomes the
        // last creative.
        String xml = vastXml().replace("\"optout\":false", "\"optout\":false,\"contentBar\":1")
                .replace("</Creatives>", bar + "</Creatives>");
        Attached a = attach(xml);
        ContentBarWebView webView = ((VideoPlayerHost) a.view).contentBar;
        ShadowWebView shadow = shadowOf(webView);
        // A finished page sends the view tracker; the click tracker must not have fired yet.
        shadow.getWebViewClient().onPageFinished(webView, "about:blank");
        TestSupport.await(() -> !StandInAdServer.hits("/track/bar-view").isEmpty());
        assertTrue(StandInAdServer.hits("/track/bar-click").isEmpty());

        // touched is set directly in place of a real tap, so the navigation counts as a click. The
        // view tracker still has exactly one hit afterwards.
        webView.touched = true;
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, base + "/pages/landing.html");
        TestSupport.await(() -> !StandInAdServer.hits("/track/bar-click").isEmpty());
        assertEquals(1, StandInAdServer.hits("/track/bar-view").size());
        assertEquals(base + "/pages/landing.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** is_sdk_redirect false: an end card click opens the track URL with the target as rurl. */
    @Test
    public void endCardClickGoesThroughTrackUrl() throws Exception {
        String track = base + "/track/redirect?id=1";
        // With is_sdk_redirect false and a track_url, the click opens the track URL with the
        // target URL-encoded as rurl. It is joined with "&" because the track URL already has a
        // query.
        String xml = vastXml().replace("\"is_sdk_redirect\":true",
                "\"is_sdk_redirect\":false,\"track_url\":\"" + track + "\"");
        Attached a = attach(xml);
        VideoPlayerView view = (VideoPlayerView) a.view;
        shadowOf(view.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        // clickable is set directly so the navigation counts as a click without a touch.
        view.endCard.clickable = true;
        String target = base + "/pages/landing.html";
        shadowOf(view.endCard).getWebViewClient().shouldOverrideUrlLoading(view.endCard, target);
        assertEquals(track + "&rurl=" + URLEncoder.encode(target, "UTF-8"),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("clicked"), a.callback.calls);
        TestSupport.await(() -> !StandInAdServer.hits("/track/endcard-click").isEmpty());
    }

    /** VPAID (vpaid.js is named, never fetched): started via vpaidNative; navigation after AdStarted is a click; one end. */
    @Test
    public void vpaidCreativeRunsThroughItsBridge() throws Exception {
        // The media file is turned into a streaming JavaScript file, which makes the ad a VPAID
        // creative hosted in a RichMediaView.
        String xml = vastXml().replace("delivery=\"progressive\" type=\"video/mp4\"",
                "delivery=\"streaming\" type=\"application/javascript\"")
                .replace(base + "/media/video.mp4", base + "/media/vpaid.js");
        Attached a = attach(xml);
        RichMediaView view = (RichMediaView) a.view;
        VpaidWebView webView = find(view, VpaidWebView.class);
        ShadowWebView shadow = shadowOf(webView);
        // The creative is loaded as data with the media directory as its base URL, and file,
        // content and universal file access are all off.
        assertEquals(base + "/media/", shadow.getLastLoadDataWithBaseURL().baseUrl);
        assertFalse(webView.getSettings().getAllowFileAccess() || webView.getSettings().getAllowContentAccess()
                || webView.getSettings().getAllowUniversalAccessFromFileURLs());

        VpaidJsInterface bridge = (VpaidJsInterface) shadow.getJavascriptInterface("vpaidNative");
        // The handshake runs onLoaded, then initAd; AdLoaded, then startAd. Before AdStarted a
        // navigation is not overridden and gives no click; after AdStarted sets ready it is
        // overridden and counts as one click.
        bridge.onLoaded();
        TestSupport.await(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("vpaid.initAd("));
        bridge.eventReceived("AdLoaded");
        TestSupport.await(() -> "vpaid.startAd();".equals(shadow.getLastEvaluatedJavascript()));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, base + "/x"));
        bridge.eventReceived("AdStarted");
        TestSupport.await(() -> webView.ready);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, base + "/x"));
        assertEquals(Arrays.asList("clicked"), a.callback.calls);
        TestSupport.await(() -> !StandInAdServer.hits("/track/click").isEmpty());

        // Complete and then stopped shows the end card, records one completion, and sends the end
        // card tracker exactly once.
        bridge.eventReceived("AdVideoComplete");
        bridge.eventReceived("AdStopped");
        TestSupport.await(() -> view.endCard != null);
        assertEquals(1, a.ad.getLifetimeEvents().get("complete"));
        TestSupport.await(() -> !StandInAdServer.hits("/track/endcard-view").isEmpty());
        assertEquals(1, StandInAdServer.hits("/track/endcard-view").size());
    }

    // ---- helpers

    private void load(TestSupport.Recorder rec) {
        // Counting the calls first means the wait ends at this load's own result, whatever earlier
        // loads recorded.
        int before = rec.calls.size();
        ApVast vast = new ApVast(app);
        vast.setEventsListener(rec);
        vast.load();
        TestSupport.await(() -> rec.calls.size() > before);
    }

    /** ApVast.load, onLoaded, show(), the activity built from the started intent. */
    private VideoPlayerView showLoaded(TestSupport.Recorder rec) {
        load(rec);
        // Nothing but "loaded" may have been recorded before show().
        assertEquals(Arrays.asList("loaded"), rec.calls);
        rec.ad.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ApActivity activity = Robolectric.buildActivity(ApActivity.class, intent).setup().get();
        TestSupport.await(() -> rec.calls.contains("opened"));
        // The player view is searched for from the decor view, because ApActivity builds its own
        // layout.
        return find(activity.getWindow().getDecorView(), VideoPlayerView.class);
    }

    private String vastXml() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/data/vast.xml")), "UTF-8").replace("{S}", base);
    }

    /** Parses the XML and attaches it full screen in a plain activity, as FullscreenAdController does. */
    private Attached attach(String xml) {
        Attached a = new Attached();
        a.ad = (VideoAd) new VastParser().parse((Object) xml);
        // Set as FullscreenAdController would before attaching.
        a.ad.setNeedFullscreen(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdFactory factory = new VideoAdFactory(activity);
        // attachAd must accept the parsed ad; the ActivityContext wraps the plain activity.
        assertTrue(factory.attachAd(new ActivityContext(activity), a.ad, a.callback));
        activity.setContentView(factory.getContainer());
        // Found as VideoPlayerHost; each test casts it to the view type its ad produces.
        a.view = find(factory.getContainer(), VideoPlayerHost.class);
        return a;
    }

    private static Activity activity(View view) {
        // The views are built with the activity as their context, so the cast gives the activity
        // back for the isFinishing checks.
        return (Activity) view.getContext();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The same depth-first search as TestSupport.find, using a checked cast.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static final class Attached {
        /**
         * Each Attached gets its own callback, so the calls of one ad never mix with another's.
         */
        final Callback callback = new Callback();
        VideoAd ad;
        View view;
    }

    private static final class Callback implements ActivityCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }

        @Override
        public void onAdClicked() {
            calls.add("clicked");
        }

        @Override
        public void onError(Exception e) {
            calls.add("error");
        }

        @Override
        public boolean canShow() {
            // canShow always answers true.
            return true;
        }
    }
}
