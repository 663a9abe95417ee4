package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The "mraid" object of the end card page: mraid.open(url) is a click on the end card, sent
 * through the track URL when the ad parameters ask for it.
 */
final class EndCardBridge {
    final EndCardWebView webView;

    EndCardBridge(EndCardWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void open(String url) {
        String target = webView.buildUrl(url);
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new RedirectRunnable(webView.listener, new FallbackUrlEvent(target)));
        }
    }
}
