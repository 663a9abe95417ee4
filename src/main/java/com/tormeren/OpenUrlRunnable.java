/*
 * On the view's thread, reports the URL the page asked to open as a click, then runs
 * AdWebView2.finishRedirect, the same steps a clicked navigation takes.
 */
package com.tormeren;

final class OpenUrlRunnable
        implements Runnable {
    final String url;
    final MraidBridge2 bridge;

    OpenUrlRunnable(MraidBridge2 bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.webView.listener.onClick(new FallbackUrlEvent(this.url));
        AdWebView2.finishRedirect(this.bridge.webView);
    }
}
