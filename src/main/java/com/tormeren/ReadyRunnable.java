/*
 * Posted from EndCardWebView.onAttachedToWindow after closeDelay. It marks the end card ready so
 * touches reach the page.
 */
package com.tormeren;

final class ReadyRunnable
        implements Runnable {
    final EndCardWebView webView;

    ReadyRunnable(EndCardWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        this.webView.ready = true;
    }
}
