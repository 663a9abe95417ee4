package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
    final VpaidWebView webView;

    WebViewClientImpl(VpaidWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        // Once ready is set, every navigation is cancelled and reported through
        // eventHandler.onReady instead of loading.
        if (webView.ready) {
            webView.eventHandler.onReady();
            return true;
        }
        return super.shouldOverrideUrlLoading(paramWebView, paramString);
    }

    @Override
    public final void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
    }
}
