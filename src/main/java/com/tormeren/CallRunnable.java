package com.tormeren;

final class CallRunnable
        implements Runnable {
    final String number;
    final MraidBridge2 bridge;

    CallRunnable(MraidBridge2 bridge2, String number) {
        this.bridge = bridge2;
        this.number = number;
    }

    @Override
    public void run() {
        try {
            this.bridge.webView.listener.onError(new CallAction(this.number));
        } catch (Exception ignored) {
        }
    }
}
