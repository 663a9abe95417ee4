/*
 * JavaScript bridge for the content bar page. WebView calls open(url) on a background thread. A
 * non-empty URL is wrapped in a FallbackUrlEvent and posted to a main-looper handler, whose
 * handleMessage passes it to the web view listener's onRedirect.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The "mraid" object of the content bar page: mraid.open(url) is a click on the bar. The page calls
 * it off the main thread, so the click is handed to the listener through a main-thread handler.
 */
final class ContentBarBridge implements Handler.Callback {
    final ContentBarWebView webView;
    /**
     * Bound to the main looper with this object as its callback, so it can be created on any
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper(), this);

    ContentBarBridge(ContentBarWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void open(String url) {
        // Null or empty URLs are dropped and no message is sent.
        if (url != null && !url.isEmpty()) {
            mainHandler.obtainMessage(0, new FallbackUrlEvent(url)).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        webView.listener.onRedirect((AdAction) message.obj);
        return true;
    }
}
