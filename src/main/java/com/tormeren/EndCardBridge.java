/*
 * JavaScript bridge for the end card page. WebView calls open(url) on a background thread. The web
 * view's buildUrl turns the page URL into the target, which is posted as a FallbackUrlEvent to a
 * main-looper handler that passes it to onRedirect.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The "mraid" object of the end card page: mraid.open(url) is a click on the end card, sent
 * through the track URL when the ad parameters ask for it. The page calls it off the main thread,
 * so the click is handed to the listener through a main-thread handler.
 */
final class EndCardBridge implements Handler.Callback {
    final EndCardWebView webView;
    final Handler mainHandler = new Handler(Looper.getMainLooper(), this);

    EndCardBridge(EndCardWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void open(String url) {
        String target = webView.buildUrl(url);
        // A null from buildUrl drops the click; unlike ContentBarBridge, this bridge does not
        // filter empty strings itself.
        if (target != null) {
            mainHandler.obtainMessage(0, new FallbackUrlEvent(target)).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        webView.listener.onRedirect((AdAction) message.obj);
        return true;
    }
}
