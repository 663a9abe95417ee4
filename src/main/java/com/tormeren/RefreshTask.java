/*
 * Reads controller.listener when it runs, not when it is posted, so a listener replaced in between
 * receives the call.
 */
package com.tormeren;

/**
 * Asks the controller's listener for a new ad. Posted on the controller's handler for the timed
 * refresh and after a click or a close.
 */
final class RefreshTask implements Runnable {

    final AdController<?, ?> controller;

    RefreshTask(AdController<?, ?> controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.listener.onRefresh();
    }
}
