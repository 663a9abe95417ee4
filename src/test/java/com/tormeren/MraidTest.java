package com.tormeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.tormeren.stubs.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
  * MRAID: the script and the native_js bridge of MraidWebView, its navigation rules, and the
 * Intents IntentLauncher builds per action type.
 */
@RunWith(RobolectricTestRunner.class)
public class MraidTest {

    private Application app;
    /**
     * Collects the ad listener calls of the ad that shownPage loads; setUp makes a new one before
     * every test, so the lists start empty.
     */
    private TestSupport.Recorder rec;

    @Before
    public void setUp() {
        app = TestSupport.start();
        rec = new TestSupport.Recorder();
    }

    /** Records MraidListener calls as words, e.g. "code:94", "message:", "click:2". */
    static final class Calls implements MraidListener {
        /**
         * Entries are appended in call order, so tests compare the whole sequence; showCustomView
         * and hideCustomView add nothing to it.
         */
        final List<String> calls = new ArrayList<>();

        public void resize(ScreenInfo event) { calls.add("size"); }
        public void handleClick(AdAction a) { calls.add("click:" + a.getType()); }
        public void close() { calls.add("close"); }
        public void sendError() { calls.add("error"); }
        public void onReady() { calls.add("ready"); }
        public void expand(String url) { calls.add("message:" + url); }
        public void showCustomView(View view) { }
        public void hideCustomView() { }
        public void sendEventCode(int id) { calls.add("code:" + id); }
        public void setCustomCloseEnabled(boolean enabled) { calls.add("sdkClose:" + enabled); }
    }

    /** A web view shown in an activity, so its posted work runs on the main looper. */
    private MraidWebView attached(Calls l) {
        // setup() takes the activity to resumed, and setContentView attaches the web view so the
        // work it posts reaches the main looper; idle() then drains what attaching posted.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MraidWebView wv = new MraidWebView(a, "inline", l);
        a.setContentView(wv);
        idle();
        return wv;
    }

    private static MraidBridge bridge(MraidWebView wv) {
        // The bridge is the object registered under "native_js", cast so that tests can call its
        // commands directly.
        return (MraidBridge) shadowOf(wv).getJavascriptInterface("native_js");
    }

    private static void awaitEvent(String query) {
        // Matches the whole query string exactly, so waiting for "e=9" would not be satisfied by a
        // hit with "e=90".
        TestSupport.await(() -> StandInAdServer.hits("/ev").stream().anyMatch(h -> query.equals(h.query)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads an ApInterstitial (the MRAID page) and shows it in ApActivity; returns its page. */
    private MraidWebView shownPage() {
        ApInterstitial interstitial = new ApInterstitial(app);
        interstitial.setEventsListener(rec);
        interstitial.load();
        // Any first call ends the wait; the load is expected to report "loaded", which also stores
        // the prepared ad in rec.ad.
        TestSupport.await(() -> !rec.calls.isEmpty());
        rec.ad.show();
        // show() starts ApActivity through the application, but Robolectric does not launch it, so
        // the started Intent is taken from the shadow and used to build the activity by hand.
        Intent start = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ApActivity.class, start).setup().get();
        // The web view is searched for under the activity's content view, and it must exist before
        // the test goes on.
        MraidWebView wv = TestSupport.find(activity.findViewById(android.R.id.content), MraidWebView.class);
        assertNotNull(wv);
        idle();
        return wv;
    }

    // MRAID through ApInterstitial: the page start injects the mraid script, the page finish makes
    // the ad ready (event 90), and the creative's mraid.open is a click (96) opening the target.
    @Test
    public void interstitialCreativeOpensThroughBridge() {
        MraidWebView wv = shownPage();
        WebViewClient client = shadowOf(wv).getWebViewClient();
        client.onPageStarted(wv, "about:blank", null);
        // The script is posted; a task posted from a loader thread may run before it.
        boolean injected = false;
        // The loop runs at most five main-looper tasks, so an injection that never happens fails
        // the assertion instead of looping forever.
        for (int i = 0; i < 5 && !injected; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            injected = String.valueOf(shadowOf(wv).getLastEvaluatedJavascript()).contains("this.mraid = {");
        }
        assertTrue(injected);
        client.onPageFinished(wv, "about:blank");
        awaitEvent("e=90");

        String landing = StandInAdServer.baseUrl() + "/pages/landing.html";
        // Opening the landing URL through the bridge should give the full listener order loaded,
        // opened, clicked, left, and a started ACTION_VIEW Intent for that exact URL.
        bridge(wv).open(landing);
        TestSupport.await(() -> rec.calls.contains("left"));
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left"), rec.calls);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(landing, open.getDataString());
        awaitEvent("e=96");
    }

    // MRAID on a shown page: useCustomClose both ways (the SDK close button hidden, then back),
    // resize (the screen size, sizeChange fired back), expand with a URL (full size, URL loaded),
    // and close, ignored before the close delay (cdd 500 ms) and closing the ad after it.
    @Test
    public void shownPageCommandsReachTheirResults() throws Exception {
        MraidWebView wv = shownPage();
        // The ActivityContext above the web view is the container whose close button and layout
        // params the commands change.
        ActivityContext host = TestSupport.find(wv.getRootView(), ActivityContext.class);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "about:blank");
        MraidBridge js = bridge(wv);
        // Each useCustomClose call only takes effect once its posted work runs, so idle() comes
        // before each check of host.closeButton.
        js.useCustomClose(true);
        idle();
        assertNull(host.closeButton);
        js.useCustomClose(false);
        idle();
        assertNotNull(host.closeButton);

        // The properties ask for width 100, height 60 and offsetX 5. After resize the host is as
        // wide as the display in pixels, not 100, while getExpandProperties returns the three
        // values unchanged.
        js.setResizeProperties("{\"width\":100,\"height\":60,\"offsetX\":5}");
        js.resize();
        idle();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, host.getLayoutParams().width);
        assertEquals("mraid.triggerEvent('sizeChange');", shadowOf(wv).getLastEvaluatedJavascript());
        ScreenInfo size = wv.getExpandProperties();
        assertEquals(Arrays.asList(100, 60, 5), Arrays.asList(size.widthDp, size.heightDp, size.offsetX));

        String page = StandInAdServer.baseUrl() + "/pages/page.html";
        // Expand with a URL makes the host MATCH_PARENT in width and loads that URL into the same
        // web view.
        js.expand(page);
        idle();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, host.getLayoutParams().width);
        assertEquals(page, shadowOf(wv).getLastLoadedUrl());
        awaitEvent("e=94");
        awaitEvent("e=95");

        // This first close comes within the 500 ms delay, so rec is left at loaded, opened. The
        // real 600 ms sleep passes the delay, and the second close then reaches "closed".
        js.close();
        idle();
        assertEquals(Arrays.asList("loaded", "opened"), rec.calls);
        Thread.sleep(600);
        js.close();
        TestSupport.await(() -> rec.calls.contains("closed"));
        assertEquals(Arrays.asList("loaded", "opened", "closed"), rec.calls);
    }

    // MRAID commands on the bridge: plain expand, and the argument checks of sms, download and
    // video; the dialer is a click.
    @Test
    public void bridgeCommandsReachTheListener() {
        Calls l = new Calls();
        MraidWebView wv = attached(l);
        MraidBridge js = bridge(wv);

        // The expected list pairs each command with its event code and then its outcome: plain
        // expand passes an empty URL to expand, a null sms number and an empty download URL each
        // end in error, the video command is a click of type 4, and the dialer is a click of type
        // 2.
        js.expand();
        js.sendSms(null, "hi");
        js.downloadApp("");
        js.playVideo("https://v.example/v.mp4");
        js.showDialer("123");
        idle();

        assertEquals(Arrays.asList("code:94", "message:", "code:98", "error", "code:77", "error",
                "code:91", "click:4", "code:97", "click:2"), l.calls);

        // The picture is written to the public Pictures directory under the name given as
        // storePicture's second argument; the wait ends once the file holds 192 bytes.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ad.png");
        js.storePicture(StandInAdServer.baseUrl() + "/media/banner.png", "ad.png");
        TestSupport.await(() -> picture.length() == 192);
    }

    // MRAID links: before a touch nothing is a click; after it an intent: link whose app is missing
    // is one click (the market opens it), and a link without a scheme loads in place.
    @Test
    public void navigationAfterTouchIsOneClick() {
        Calls l = new Calls();
        MraidWebView wv = attached(l);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // An intent: link for package com.stand.app, which no app in the Robolectric package
        // manager handles.
        String link = "intent://open#Intent;scheme=stand;package=com.stand.app;end";

        // Before any touch the link is still overridden (true), but the listener gets no call.
        assertTrue(client.shouldOverrideUrlLoading(wv, link));
        assertEquals(Collections.emptyList(), l.calls);

        // Registering a ResolveInfo for the market details Intent makes it resolvable, so the link
        // for the missing app can fall back to the market.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.market";
        market.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.stand.app")), market);
        // An ACTION_UP on the view counts as the user's touch; after it the same link gives
        // exactly one click of type 0.
        wv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(client.shouldOverrideUrlLoading(wv, link));
        assertEquals(Collections.singletonList("click:0"), l.calls);

        // A link with no scheme is still overridden, and it is loaded into the same web view
        // through loadUrl.
        assertTrue(client.shouldOverrideUrlLoading(wv, "page/next.html"));
        assertEquals("page/next.html", shadowOf(wv).getLastLoadedUrl());
    }

    // IntentLauncher by type: 0 url (also without a scheme), 1 sms, 2 dialer, 3 download; the
    // video, calendar and location commands start nothing.
    @Test
    public void intentLauncherBuildsIntentPerType() {
        // The Intent is started from the application context, so it must carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started outside an
        // activity.
        IntentLauncher.execute(app, new FallbackUrlEvent("https://adv.example/l"));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://adv.example/l", i.getDataString());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A URL without a scheme is passed through unchanged as the Intent data.
        IntentLauncher.execute(app, new FallbackUrlEvent("adv.example/l"));
        assertEquals("adv.example/l", shadowOf(app).getNextStartedActivity().getDataString());

        // An SMS is sent by MIME type with the address and sms_body extras, not by a data URI.
        IntentLauncher.execute(app, new SmsAction("555", "hello"));
        i = shadowOf(app).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", i.getType());
        assertEquals("555", i.getStringExtra("address"));
        assertEquals("hello", i.getStringExtra("sms_body"));

        IntentLauncher.execute(app, new CallAction("555"));
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:555", i.getDataString());

        IntentLauncher.execute(app, new DownloadCommand("https://store.example/app"));
        assertEquals("https://store.example/app", shadowOf(app).getNextStartedActivity().getDataString());

        IntentLauncher.execute(app, new PlayVideoCommand("https://v.example/v.mp4"));
        i = shadowOf(app).getNextStartedActivity();
        assertEquals("video/*", i.getType());
        assertEquals("https://v.example/v.mp4", i.getDataString());

        // The JSON "description" becomes the title extra and "start" becomes beginTime in epoch
        // milliseconds. Text that is not JSON starts no activity, so getNextStartedActivity
        // returns null.
        IntentLauncher.execute(app, new CalendarEventCommand(
                "{\"description\":\"Sale\",\"start\":\"2011-03-24T09:00-08:00\"}"));
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, i.getAction());
        assertEquals("Sale", i.getStringExtra("title"));
        assertEquals(1300986000000L, i.getLongExtra("beginTime", 0));
        IntentLauncher.execute(app, new CalendarEventCommand("not json"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The two arguments are joined into geo:1,2 in the order given.
        IntentLauncher.execute(app, new ShowLocationCommand("1", "2"));
        assertEquals("geo:1,2", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
