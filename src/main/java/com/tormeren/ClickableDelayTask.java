/*
 * Runnable that enables the controller's view when it runs; until then a disabled view ignores
 * clicks.
 */
package com.tormeren;

/**
 * Makes the controller's view clickable once the clickable delay has passed. Views that start
 * disabled (ImageTextBannerView) take clicks only from then on.
 */
final class ClickableDelayTask implements Runnable {

    final AdController<?, ?> controller;

    ClickableDelayTask(AdController<?, ?> controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.view.setEnabled(true);
    }
}
