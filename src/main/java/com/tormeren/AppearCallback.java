/*
 * Runnable that calls pulse on the frame's image holder each time it runs; fits as the end
 * callback of AppearListener.
 */
package com.tormeren;

/**
 * Runs after the icon has appeared: gives it one pulse, so it draws attention right away.
 */
final class AppearCallback implements Runnable {
    final AdFrameView frame;

    AppearCallback(AdFrameView frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.imageHolder.pulse();
    }
}
