/*
 * Runnable posted after an inline MRAID banner closes; it destroys the web view and then removes
 * every child of the container.
 */
package com.tormeren;

/**
 * Removes an inline MRAID banner after it was closed. The controller's handler is left alone: the
 * close refresh is already queued on it.
 */
final class AfterCloseTask implements Runnable {

    final RefreshAdListener owner;

    AfterCloseTask(RefreshAdListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.parent.view.destroyWebView();
        // Only the views go: destroy() of an ApBanner would hide the ad, clearing the handler.
        owner.parent.container.removeAllViews();
    }
}
