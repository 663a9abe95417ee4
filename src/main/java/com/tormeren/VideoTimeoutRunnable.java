/*
 * Counts playback time in 250 ms steps by reposting itself on the controller's timerHandler and
 * passing the running total to the view on each tick.
 */
package com.tormeren;

/**
 * The video controller's timer tick on its timerHandler: every PERIOD ms while the ad plays it
 * hands the view the time counted so far (for the remaining-time text and the close button),
 * then posts itself again. Removing it from timerHandler pauses the count.
 */
final class VideoTimeoutRunnable implements Runnable {
    static final long PERIOD = 250L;

    final VideoController controller;
    /**
     * Time counted while the tick ran, in ms.
     */
    long elapsed;

    VideoTimeoutRunnable(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The view sees the count before it is increased, so the first tick reports 0, the second
        // 250 and the fifth 1000.
        controller.view.onTimerTick(elapsed);
        elapsed += PERIOD;
        controller.timerHandler.postDelayed(this, PERIOD);
    }
}
