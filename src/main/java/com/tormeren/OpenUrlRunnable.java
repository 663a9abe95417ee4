package com.tormeren;

final class OpenUrlRunnable
        implements Runnable {
    final String url;
    final MraidBridge2 bridge;

    OpenUrlRunnable(MraidBridge2 bridge2, String url) {
        this.bridge = bridge2;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.webView.listener.onAction(new FallbackUrlEvent(this.url));
        AdWebView.finishRedirect(this.bridge.webView);
    }
}
