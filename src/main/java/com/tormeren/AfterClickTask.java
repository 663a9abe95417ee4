/*
 * Runnable posted after a click on an inline MRAID banner; it destroys the web view and then
 * removes every child of the container.
 */
package com.tormeren;

/**
 * Removes an inline MRAID banner after a click. The controller's handler is left alone: the click
 * refresh is already queued on it.
 */
final class AfterClickTask implements Runnable {

    final RefreshAdListener owner;

    AfterClickTask(RefreshAdListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.parent.view.destroyWebView();
        // Only the views go: destroy() of an ApBanner would hide the ad, clearing the handler.
        owner.parent.container.removeAllViews();
    }
}
