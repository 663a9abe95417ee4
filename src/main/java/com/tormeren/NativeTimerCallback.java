/*
 * The addClose flag is read when the countdown finishes, not when the timer starts. Each finish
 * makes a new NativeCloseCallback for the button under id 2.
 */
package com.tormeren;

/**
 * Adds the MRAID page's close button when the close-delay countdown ends, if the creative asks
 * for one.
 */
final class NativeTimerCallback implements CountdownCallback {

    final NativeController controller;

    NativeTimerCallback(NativeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCountdownFinished() {
        if (controller.ad.isAddClose()) {
            controller.container.addCloseButton(2, new NativeCloseCallback(controller));
        }
    }
}
