package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoController extends AdController<VideoPlayerHost, VideoCreative> {
    /**
     * Both handlers run on the main looper, and stopPlayback clears both.
     */
    Handler timerHandler = new Handler(Looper.getMainLooper());
    Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    Runnable timeoutRunnable;


    public VideoController(
            AdSession container,
            VideoPlayerHost view,
            VideoCreative creative,
            AdControllerListener listener
    ) {
        super(container, view, creative, listener);
        // The application context keeps this controller from holding the view's own context.
        context = view.getContext().getApplicationContext();
        timeoutRunnable = new VideoTimeoutRunnable(this);
    }

    @Override
    public boolean show() {
        container.showAdChoiceButton(2);
        if (creative.isNeedFullscreen()) {
            // Fullscreen creatives set -1. Others keep the host's value.
            view.requestedOrientation = -1;
        }
        container.addView(view);

        VideoPlayerListener vastListener = new VideoPlayerListener(this);
        attachVastListener(view, vastListener);

        timerHandler.post(timeoutRunnable);
        // One impression is counted per show().
        creative.addLifeTimeEvent("impression", 1);
        // A GET stats event is sent for every event URL of the creative, in list order.
        if(listener.isStatsEnabled()) {
            StatisticsApi api = StatisticsManager.getInstance();
            api.send(buildStatsEventsArray(creative.getEvents()));
        }
        return true;
    }

    private void attachVastListener(VideoPlayerHost view, VideoPlayerListener listener) {
        if (view instanceof VideoPlayerView) {
            ((VideoPlayerView)view).setVastEventsListener(listener);
        }
        if (view instanceof VideoView2) {
            ((VideoView2)view).setVastEventsListener(listener);
        }
    }

    @NonNull
    private static StatsEvent[] buildStatsEventsArray(@NonNull AdEvents events) {
        ArrayList<StatsEvent> array = new ArrayList<>();
        for (String url : events.urls) {
            array.add(StatsEvent.forGet(url));
        }
        return array.toArray(new StatsEvent[0]);
    }

    @Override
    public boolean isValid() {
        // Fullscreen ads count as valid whatever the container's visibility.
        if (creative.isNeedFullscreen()) return true;
        return Utils.isViewVisible(container);
    }

    @Override
    public void stopPlayback() {
        // Pending runnables on both handlers are dropped before the player is released and the
        // container destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        view.release();
        container.destroy();
    }

    void postDelayedTask(long delay) {
        // Only non-fullscreen ads schedule this, and a new call replaces any pending task.
        if (!creative.isNeedFullscreen()) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new VideoDelayedRunnable(this), delay);
        }
    }

    void finishAd(boolean close) {
        // Duration and remaining time are read before stopPlayback releases the view.
        creative.addLifeTimeEvent("adduration", view.getVideoDuration());
        creative.addLifeTimeEvent("adRemainingTime", view.getRemainVideoTime());
        stopPlayback();
        LifetimeEventsReporter reporter = new LifetimeEventsReporter();
        HashMap lifetimeEvents = creative.getLifetimeEvents();
        // lifetime events are not reported in test mode
        if (!ApSdk.isTestModeEnabled()) {
            // Reporting runs on a new thread, off the main looper.
            new Thread(new LifetimeEventsTask(reporter, lifetimeEvents)).start();
        }
        // onClose fires only when close is true, but playback stops either way.
        if (close) {
            listener.onClose();
        }
    }
}
