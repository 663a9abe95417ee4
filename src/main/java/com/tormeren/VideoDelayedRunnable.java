/*
 * finishAd(false) runs before onRefresh, so the old ad is finished before the host is asked for
 * the next one.
 */
package com.tormeren;

/**
 * Runs when the delay after a video in a banner is over (after completion, a click or the end
 * card): ends the ad without a close report and asks the host for the next one.
 */
final class VideoDelayedRunnable implements Runnable {
    final VideoController controller;

    VideoDelayedRunnable(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.finishAd(false);
        controller.listener.onRefresh();
    }
}
