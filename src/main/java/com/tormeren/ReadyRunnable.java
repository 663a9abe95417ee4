package com.tormeren;

final class ReadyRunnable
        implements Runnable {
    final EndCardWebView webView;

    ReadyRunnable(EndCardWebView webView2) {
        this.webView = webView2;
    }

    @Override
    public void run() {
        this.webView.ready = true;
    }
}
