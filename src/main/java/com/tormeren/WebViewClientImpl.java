/*
 * Web view client for VpaidWebView. Once the view's ready flag is set, every navigation is blocked
 * and reported as ready to the event handler; before that, loading follows the default behavior.
 */
package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
    final VpaidWebView webView;

    WebViewClientImpl(VpaidWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.ready) {
            webView.eventHandler.onReady();
            // Returning true cancels the navigation, so the page never leaves the creative.
            return true;
        }
        // The default returns false, so the web view loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
