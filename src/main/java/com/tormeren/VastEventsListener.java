/*
 * Subclasses implement the abstract hooks. The concrete methods below only route player and
 * content bar events onto those hooks and add no state of their own. The content bar callbacks are
 * empty by default, except onRedirect.
 */
package com.tormeren;

/**
 * What the video views report to the controller's side (VideoPlayerListener): player buttons,
 * playback end, clicks, the end card and the content bar. The button methods are written here on
 * top of the timer and sound methods. It is also the end card's listener: a click there is onAction.
 */
abstract class VastEventsListener implements ContentBarListener {

    public abstract void mute();

    public abstract void unmute();

    public abstract void onVideoCompleted();

    public abstract void onClickThrough();

    public abstract void addEvent(String eventId, Object data);

    /**
     * A click in the end card.
     */
    public abstract void onAction(AdAction action);

    public abstract void onContentBarShown();

    public abstract void onContentBarClicked();

    public abstract void onVideoPaused();

    /**
     * The end card is shown: schedule what follows it.
     */
    public abstract void scheduleEndCard();

    /**
     * Stops the timer tick and pauses the player.
     */
    public abstract void cancelTimers();

    /**
     * Restarts the timer tick and the player.
     */
    public abstract void startTimers();

    /**
     * The close (or skip) button was pressed.
     */
    public abstract void onCloseClicked();

    /**
     * The player or the VPAID creative failed.
     */
    public abstract void onFailure();

    /**
     * The VPAID page navigated after it was ready: a click on the creative.
     */
    public abstract void onReady();

    public void onPlayClicked() {
        // Play only restarts the timers; unlike pause, it reports no event.
        startTimers();
    }

    public void onPauseClicked() {
        // The timers stop before onVideoPaused is reported, so the pause is reported with the tick
        // already stopped.
        cancelTimers();
        onVideoPaused();
    }

    /**
     * The mute toggle was switched on (its icon is a muted speaker).
     */
    public void onToggledOn() {
        mute();
    }

    public void onToggledOff() {
        unmute();
    }

    /**
     * The end card's load and failure results are ignored here; only its redirects reach the
     * subclass.
     */
    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onRedirect(AdAction action) {
        onAction(action);
    }
}
