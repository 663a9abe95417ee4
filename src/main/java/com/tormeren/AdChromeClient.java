/*
 * Chrome client that swallows page alert() calls: each is cancelled and reported as handled, so
 * the WebView shows no dialog.
 */
package com.tormeren;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdChromeClient extends WebChromeClient {
    final AdWebView2 webView;

    AdChromeClient(AdWebView2 webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }
}
