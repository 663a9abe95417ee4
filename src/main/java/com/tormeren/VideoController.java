/*
 * Shows a VideoAd in a VideoPlayerHost. show adds the view to the session, attaches a VAST
 * listener, starts the timeout runnable on the main looper, records an impression lifetime event
 * and, if allowed, sends one GET per impression URL. finishAd records the duration and the
 * remaining time, destroys everything, sends the lifetime events on a background thread outside
 * test mode and optionally reports the close. The delayed task runs only for ads that are not full
 * screen.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoController extends AdController<VideoPlayerHost, VideoAd> {
    /**
     * Both handlers run on the main looper, and destroy clears both.
     */
    Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one VideoDelayedRunnable, because postDelayedTask clears it before each post.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    Runnable timeoutRunnable;


    public VideoController(
            AdSession container,
            VideoPlayerHost view,
            VideoAd ad,
            AdControllerCallback listener
    ) {
        super(container, view, ad, listener);
        // The application context outlives the player view that is released in destroy.
        context = view.getContext().getApplicationContext();
        timeoutRunnable = new VideoTimeoutRunnable(this);
    }

    @Override
    public boolean show() {
        container.showAdChoiceButton(2);
        if (ad.isNeedFullscreen()) {
            view.requestedOrientation = -1;
        }
        container.addView(view);

        attachVastListener(view, new VideoPlayerListener(this));

        // Posted with no delay, so the first tick runs on a later main-loop turn, not inside show.
        timerHandler.post(timeoutRunnable);
        ad.addLifeTimeEvent("impression", 1);
        if(listener.canShow()) {
            StatisticsManager.getInstance().addEvents(buildStatsEventsArray(ad.getEvents()));
        }
        return true;
    }

    private void attachVastListener(VideoPlayerHost view, VideoPlayerListener listener) {
        // The two checks are independent; a host of neither type gets no VAST listener.
        if (view instanceof VideoPlayerView) {
            ((VideoPlayerView)view).setVastEventsListener(listener);
        }
        if (view instanceof RichMediaView) {
            ((RichMediaView)view).setVastEventsListener(listener);
        }
    }

    @NonNull
    private static StatsEvent[] buildStatsEventsArray(@NonNull AdEvents events) {
        ArrayList<StatsEvent> array = new ArrayList<>();
        // One GET event per impression URL; with no URLs the result is an empty array.
        for (String url : events.impressions) {
            array.add(StatsEvent.forGet(url));
        }
        return array.toArray(new StatsEvent[0]);
    }

    @Override
    public boolean isReady() {
        // Full-screen ads are always ready; others only while the session container is visible.
        if (ad.isNeedFullscreen()) return true;
        return Utils.isViewVisible(container);
    }

    @Override
    public void destroy() {
        // Pending callbacks are dropped before the view is released, so no queued task runs
        // against a released player.
        mainHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        view.release();
        container.destroy();
    }

    void postDelayedTask(long delay) {
        // Full-screen ads skip this; otherwise a new call replaces any pending task, so a 3000 ms
        // post made 1000 ms after a 5000 ms one fires at 4000 ms and the first never fires.
        if (!ad.isNeedFullscreen()) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new VideoDelayedRunnable(this), delay);
        }
    }

    /**
     * Stops the timer tick. ended: the video is over (the end card shows), so the player controls
     * are hidden too.
     */
    void cancelTimer(boolean ended) {
        // Only the timeout tick is removed; a pending delayed task on mainHandler stays queued.
        timerHandler.removeCallbacks(timeoutRunnable);
        if (ended) {
            view.hideControls();
        }
    }

    void finishAd(boolean close) {
        // Duration and remaining time are read before destroy releases the view.
        ad.addLifeTimeEvent("adduration", view.getVideoDuration());
        ad.addLifeTimeEvent("adRemainingTime", view.getRemainVideoTime());
        destroy();
        LifetimeEventsReporter reporter = new LifetimeEventsReporter();
        // The map is read after the duration and remaining-time entries were added, so those
        // entries are included in it.
        HashMap lifetimeEvents = ad.getLifetimeEvents();
        // lifetime events are not reported in test mode
        if (!ApSdk.isTestModeEnabled()) {
            // Sending runs on its own thread so the caller does not wait on the report.
            new Thread(new LifetimeEventsTask(reporter, lifetimeEvents)).start();
        }
        // Close is reported only when asked; the ad is destroyed in either case.
        if (close) {
            listener.onAdClosed();
        }
    }
}
