/*
 * Handles the end of a close countdown for two kinds of controller. The full-page
 * InterstitialWebController adds its own close button. Banner-type controllers get a right-top
 * close button wired to AdCloseListener, but only when their ad asks for one.
 */
package com.tormeren;

import android.os.Handler;

/**
 * Runs when the close countdown ends. A banner controller gets the close button (if its ad asks
 * for one) wired to AdCloseListener; the full-page controller adds its own close button.
 */
final class CloseTimerCallback implements CountdownCallback {

    /**
     * Null in the full-page case; each constructor sets exactly one of adController and fullPage.
     */
    final AdController<?, ? extends BannerAd> adController;
    /**
     * The banner controller's handler, on which its refresh tasks run.
     */
    final Handler handler;
    final InterstitialWebController fullPage;

    /**
     * The three banner constructors all go through the private one, passing the controller's own
     * handler.
     */
    CloseTimerCallback(BannerController controller) {
        this(controller, controller.handler);
    }

    CloseTimerCallback(BannerController2 controller) {
        this(controller, controller.handler);
    }

    CloseTimerCallback(ImageAdController controller) {
        this(controller, controller.handler);
    }

    CloseTimerCallback(InterstitialWebController controller) {
        this.adController = null;
        this.handler = null;
        this.fullPage = controller;
    }

    private CloseTimerCallback(AdController<?, ? extends BannerAd> controller, Handler handler) {
        this.adController = controller;
        this.handler = handler;
        this.fullPage = null;
    }

    @Override
    public final void onCountdownFinished() {
        // fullPage is tested first; when it is null, the constructor has set adController, so the
        // else branch never sees null.
        if (fullPage != null) {
            fullPage.addCloseButton();
        } else if (adController.ad.isNeedAddCloseButton()) {
            adController.container.addCloseButton(AdSession.RIGHT_TOP, new AdCloseListener(this));
        }
    }
}
