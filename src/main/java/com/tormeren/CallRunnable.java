/*
 * Runs on the view's thread after MraidBridge2.call posts it, and reports a CallAction for the
 * number to the AdWebView2 listener; any exception is dropped.
 */
package com.tormeren;

final class CallRunnable
        implements Runnable {
    final String number;
    final MraidBridge2 bridge;

    CallRunnable(MraidBridge2 bridge, String number) {
        this.bridge = bridge;
        this.number = number;
    }

    @Override
    public void run() {
        try {
            this.bridge.webView.listener.onClick(new CallAction(this.number));
        } catch (Exception ignored) {
        }
    }
}
