package com.tormeren;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The "mraid" object of the content bar page: mraid.open(url) is a click on the bar.
 */
final class ContentBarBridge {
    final ContentBarWebView webView;

    ContentBarBridge(ContentBarWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void open(String url) {
        if (url != null && !url.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new RedirectRunnable(webView.listener, new FallbackUrlEvent(url)));
        }
    }
}
