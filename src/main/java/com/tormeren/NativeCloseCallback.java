/*
 * Created by NativeTimerCallback when the countdown ends. A press calls onAdClosed on the
 * controller's listener as it is at that moment.
 */
package com.tormeren;

/**
 * The MRAID page's close button: reports closed.
 */
final class NativeCloseCallback implements CloseCallback {

    final NativeController controller;

    NativeCloseCallback(NativeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClose() {
        controller.listener.onAdClosed();
    }
}
