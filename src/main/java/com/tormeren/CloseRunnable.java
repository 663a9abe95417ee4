/*
 * Runnable that calls onClose on the listener of the bridge's web view, and does nothing else.
 */
package com.tormeren;

/**
 * Runs the overlay page's Overlay.close() on the main thread: the listener dismisses the view and
 * reports closed.
 */
final class CloseRunnable implements Runnable {

    final MraidBridge2 bridge;

    CloseRunnable(MraidBridge2 bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.webView.listener.onClose();
    }
}
