/*
 * Drives ApWidget end to end under Robolectric, with its ad requests answered by the local test
 * server. Each test loads a widget, waits until the recorder reports an event, shows the ad the
 * recorder captured, and steps the clock so the icon's window attaches. Touches go straight to the
 * AdFrameView's onTouchEvent. Assertions then read the WidgetWindow's layout params, the intent of
 * any started activity, the activity's view tree and the recorder's ordered event names. The
 * static showed slot is shared by every widget, so setUp clears it, and each test follows the
 * order load, await, show, idle.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tormeren.stubs.StandInAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
  * The floating widget: load, show, drag, drop off screen, tap (full-screen and banner
 * content), dismiss, the activity lifecycle and rotation, through ApWidget and the icon's touches.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * The widget ad request path, by default answered with full_page.json; counting hits under it
     * counts loads, and serve or fail on it changes what the widget receives.
     */
    private static final String PATH = "/widget/getwidgetads.php";

    private Application app;
    private ActivityController<Activity> host;
    private Activity activity;
    private TestSupport.Recorder rec;

    @Before
    public void setUp() {
        app = TestSupport.start();
        // The slot is static and outlives a test in the same sandbox.
        ApWidget.showed.set(false);
        // setup() takes the activity through create, start and resume, so a widget built on it
        // sees a resumed host.
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        rec = new TestSupport.Recorder();
        // Frames follow the clock, so an idle does not run every animation to its end.
        ShadowChoreographer.setPaused(true);
    }

    /** Loads a widget at (100, 200), 60 dp, waits for onLoaded and shows it. */
    private ApWidget loadAndShow() {
        ApWidget widget = new ApWidget(activity);
        widget.setEventsListener(rec);
        widget.setShowPosition(new Point(100, 200));
        widget.setSize(60);
        widget.load();
        // A load can end in either callback, so the test waits for any call and then asserts that
        // the only one is "loaded".
        TestSupport.await(() -> !rec.calls.isEmpty());
        assertEquals(Collections.singletonList("loaded"), rec.calls);
        rec.ad.show();
        idle(50); // the window attaches on the next frame
        return widget;
    }

    /**
     * Down time and event time are both now and the meta state is 0; calling onTouchEvent directly
     * skips view dispatch, so x and y reach the frame exactly as given.
     */
    private static void touch(AdFrameView frame, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        frame.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Lets ms pass in 10 ms steps, a frame each (the choreographer is paused). */
    private static void idle(long ms) {
        // ms is stepped in whole 10 ms slices (idle(50) is five steps), so each
        // paused-choreographer frame due in that span runs.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** A quick press and release inside the icon: a tap, handled after the 200 ms hide. */
    private static void tap(AdFrameView frame) {
        // (110, 210) lies 10 px inside the icon's top-left corner at (100, 200), and no move comes
        // between down and up.
        touch(frame, MotionEvent.ACTION_DOWN, 110, 210);
        touch(frame, MotionEvent.ACTION_UP, 110, 210);
        idle(300);
    }

    // The icon floats at the position and size; a second load fails; dragging moves it and a
    // drop off screen closes it with onClosed.
    @Test
    public void showDragAndDropOffScreenCloses() {
        ApWidget widget = loadAndShow();
        // Loading and showing made exactly one widget request.
        assertTrue(StandInAdServer.hits(PATH).size() == 1);
        WidgetWindow window = widget.widget.layout;
        AdFrameView frame = widget.widget.view;
        assertTrue(frame.isAttachedToWindow());
        assertEquals(100, window.layoutParams.x);
        assertEquals(200, window.layoutParams.y);
        assertEquals((int) com.ap.Utils.dpToPx(activity, 60), window.layoutParams.width);

        // This load's failure is checked with no wait, so it is reported synchronously while the
        // first widget holds the slot.
        widget.load();
        assertEquals(Arrays.asList("loaded", "failed:Widget already showed"), rec.calls);

        touch(frame, MotionEvent.ACTION_DOWN, 110, 210);
        touch(frame, MotionEvent.ACTION_MOVE, 160, 250);
        // The finger keeps its place in the icon, plus the half padding (5 px at density 1).
        assertEquals(155, window.layoutParams.x);
        assertEquals(245, window.layoutParams.y);
        // Following the finger would give x = 100 + (-410) + 5 = -305; the next assert shows the
        // window is not moved there.
        touch(frame, MotionEvent.ACTION_MOVE, -300, 250);
        touch(frame, MotionEvent.ACTION_UP, -300, 250);
        assertEquals(155, window.layoutParams.x); // frozen at the edge, then dropped
        idle(300);

        assertEquals(Arrays.asList("loaded", "failed:Widget already showed", "closed"), rec.calls);
        assertFalse(frame.isAttachedToWindow());
        // Closing releases the widget's receiver as well as detaching the view.
        assertNull(widget.widget.receiver);
        assertFalse(ApWidget.isAlreadyShowed().get());
    }

    // A tap opens the held full-page ad in ApActivity and frees the slot; no onClosed.
    @Test
    public void tapOpensFullPageAdInActivity() {
        ApWidget widget = loadAndShow();
        tap(widget.widget.view);

        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ApActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getSerializableExtra("content") instanceof InterstitialAd);
        assertFalse(widget.widget.view.isAttachedToWindow());
        assertFalse(ApWidget.isAlreadyShowed().get());
        // The list holds only "loaded", so opening the full-page ad reports neither opened nor
        // closed.
        assertEquals(Collections.singletonList("loaded"), rec.calls);
    }

    // A banner is revealed over the activity from the tap point; onOpened at once, the ad
    // view held hidden while the reveal runs. (Its fade-in waits for the platform circular
    // reveal's end, which Robolectric's native graphics never reports.)
    @Test
    public void tapRevealsBannerOverActivity() {
        // Swaps the widget path to a banner document, which makes the tap reveal inside the
        // activity instead of starting ApActivity.
        StandInAdServer.serve(PATH, "image_banner.json");
        ApWidget widget = loadAndShow();
        tap(widget.widget.view);

        assertEquals(Arrays.asList("loaded", "opened"), rec.calls);
        View content = activity.findViewById(android.R.id.content);
        RevealFrameLayout reveal = TestSupport.find(content, RevealFrameLayout.class);
        assertNotNull(reveal);
        assertEquals(View.VISIBLE, reveal.getVisibility());
        ActivityContext ad = TestSupport.find(content, ActivityContext.class);
        assertNotNull(ad);
        assertEquals(View.INVISIBLE, ad.getVisibility());
        // Null here proves that the banner tap started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Dismiss and lifecycle: pausing hides the icon, resuming shows it again; dismiss closes
    // it for good without onClosed, and a new widget can load.
    @Test
    public void lifecycleHidesIconAndDismissClosesIt() {
        ApWidget widget = loadAndShow();
        AdFrameView frame = widget.widget.view;
        // Pausing detaches the view at once, with no idle, while reattaching on resume needs a
        // frame, hence idle(50).
        host.pause();
        assertFalse(frame.isAttachedToWindow());
        host.resume();
        idle(50);
        assertTrue(frame.isAttachedToWindow());

        widget.dismiss();
        idle(100);
        assertFalse(frame.isAttachedToWindow());
        assertNull(widget.widget.receiver);
        // A pause and resume after dismiss must not reattach the icon.
        host.pause();
        host.resume();
        idle(50);
        assertFalse(frame.isAttachedToWindow());
        assertEquals(Collections.singletonList("loaded"), rec.calls);

        // The same ApWidget can load again, which shows dismiss freed the slot.
        widget.load();
        TestSupport.await(() -> rec.calls.size() == 2);
        assertEquals("loaded", rec.calls.get(1));
    }

    // Rotation: the icon keeps its share of the screen (250 of 320 px wide stays 78.1 %).
    @Test
    public void rotationKeepsRelativePosition() {
        ApWidget widget = new ApWidget(activity);
        widget.setEventsListener(rec);
        widget.setShowPosition(new Point(250, 250));
        widget.setSize(60);
        widget.load();
        TestSupport.await(() -> !rec.calls.isEmpty());
        rec.ad.show();
        idle(50);
        WidgetWindow window = widget.widget.layout;
        // Sizes are read before rotation, so the expected position can be scaled from old to new.
        int w = com.ap.DisplayInfo.getWidthPixels(window.windowManager);
        int h = com.ap.DisplayInfo.getHeightPixels(window.windowManager);

        RuntimeEnvironment.setQualifiers("+land");
        // The test sends the configuration broadcast itself, so registered receivers learn of the
        // new qualifiers.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle(100);

        int w2 = com.ap.DisplayInfo.getWidthPixels(window.windowManager);
        int h2 = com.ap.DisplayInfo.getHeightPixels(window.windowManager);
        assertTrue(w2 > w);
        // The expected value repeats the float arithmetic and the int cast: with w = 320, 250 /
        // 3.2 = 78.125 %, and a w2 of 480 would give 4.8 * 78.125 = 375.
        assertEquals((int) (w2 / 100f * (250f / (w / 100f))), window.layoutParams.x);
        assertEquals((int) (h2 / 100f * (250f / (h / 100f))), window.layoutParams.y);
    }

    // Failure: a server error is reported and frees the slot for the next load; so does a
    // show once the activity is gone.
    @Test
    public void loadErrorIsReportedAndFreesSlot() {
        // The path answers 500 with an empty body.
        StandInAdServer.fail(PATH, 500);
        ApWidget widget = new ApWidget(activity);
        widget.setEventsListener(rec);
        widget.load();
        TestSupport.await(() -> !rec.calls.isEmpty());
        assertTrue(rec.calls.get(0).startsWith("failed:"));
        assertFalse(ApWidget.isAlreadyShowed().get());

        // reset restores the default documents and clears recorded hits.
        StandInAdServer.reset();
        widget.load();
        // calls already holds the failure, so the test waits for the captured ad instead of for a
        // non-empty list.
        TestSupport.await(() -> rec.ad != null);
        // Between load and show, the slot stays taken.
        assertTrue(ApWidget.isAlreadyShowed().get());
        // Clearing the reference makes show find no activity.
        widget.activityRef.clear();
        rec.ad.show();
        // With no activity, show builds no widget and gives the slot back.
        assertNull(widget.widget);
        assertFalse(ApWidget.isAlreadyShowed().get());
    }

    // The icon's colour is the average of its visible pixels; a wholly transparent picture has none.
    @Test
    public void transparentIconAveragesToTransparent() {
        // A newly created ARGB_8888 bitmap starts with every pixel fully transparent.
        Bitmap clear = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals(Color.TRANSPARENT, com.ap.Utils.averageColor(clear, 1));
    }
}
