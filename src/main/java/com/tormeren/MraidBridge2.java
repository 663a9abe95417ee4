/*
 * JavaScript bridge for AdWebView2 pages. Its methods are called on a WebView background thread,
 * so each one only posts a runnable to the view's thread. CloseRunnable, OpenUrlRunnable,
 * CallRunnable or SmsRunnable then reach the view's listener.
 */
package com.tormeren;

import android.webkit.JavascriptInterface;

final class MraidBridge2 {
    final AdWebView2 webView;

    MraidBridge2(AdWebView2 adWebView) {
        this.webView = adWebView;
    }

    @JavascriptInterface
    public void close() {
        this.webView.post(new CloseRunnable(this));
    }

    @JavascriptInterface
    public void open(String url) {
        this.webView.post(new OpenUrlRunnable(this, url));
    }

    @JavascriptInterface
    public void call(String phoneNo) {
        this.webView.post(new CallRunnable(this, phoneNo));
    }

    @JavascriptInterface
    public void sms(String phoneNo, String body) {
        this.webView.post(new SmsRunnable(this, phoneNo, body));
    }

}
