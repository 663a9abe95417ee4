/*
 * Drives the MRAID lifecycle of MraidWebView's page loads: the script is injected at every page
 * start, the ready sequence runs once, and links with other schemes are followed only after a
 * touch.
 */
package com.tormeren;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MraidWebViewClient extends WebViewClient {

    final MraidWebView owner;

    MraidWebViewClient(MraidWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.injectMraidScript();
        owner.updateViewable();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can run more than once, for example after redirects; the atomic flag lets
        // the ready sequence run only the first time.
        if (owner.readyFired.compareAndSet(false, true)) {
            owner.listener.onReady();
            owner.setState("default");
            owner.triggerEvent("ready");
            owner.listener.setCustomCloseEnabled(true);
            owner.updateViewable();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }
        final String scheme = Uri.parse(url).getScheme();
        // Returning false lets the WebView load http and https pages itself.
        if (scheme != null && (scheme.equals("http") || (scheme.equals("https")))) {
            return false;
        }
        // Links with any other scheme do nothing until the user has touched the ad.
        if (!owner.touched.get()) {
            return true;
        }
        final String iabUrl = owner.resolveUrl(url);
        if (iabUrl.isEmpty()) {
            // Nothing could be resolved, so hand the original URL over as a click
            owner.listener.handleClick(new FallbackUrlEvent(url));
        } else {
            owner.loadUrl(iabUrl);
        }
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        owner.listener.sendError();
        owner.stopLoading();
    }

}
