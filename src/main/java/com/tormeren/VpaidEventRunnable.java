package com.tormeren;

/**
 * Hands one event of the VPAID page to VpaidJsInterface on the main thread.
 */
final class VpaidEventRunnable implements Runnable {
    final VpaidJsInterface jsInterface;
    final String event;

    VpaidEventRunnable(VpaidJsInterface jsInterface, String event) {
        this.jsInterface = jsInterface;
        this.event = event;
    }

    @Override
    public void run() {
        jsInterface.onEvent(event);
    }
}
