/*
 * Close callback for the full-page controller: it destroys the controller first, then tells the
 * controller's listener the ad closed.
 */
package com.tormeren;

/**
 * The landing page's close button: tears the page down, then reports closed.
 */
final class CloseButtonListener implements CloseCallback {

    final InterstitialWebController controller;

    CloseButtonListener(InterstitialWebController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClose() {
        controller.destroy();
        // The listener is read after destroy(), so destroy must leave controller.listener in
        // place.
        controller.listener.onAdClosed();
    }
}
