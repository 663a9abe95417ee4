/*
 * Routes page-loading callbacks of an AdWebView2 into its listener. Once the view's clicked flag
 * is set, any further resource load or navigation becomes a click carrying that URL: the load is
 * stopped and AdWebView2.finishRedirect runs. The first finished page reports onPageLoaded plus a
 * tracking event. A load error reports an error event and closes the ad. Both kinds of event
 * choose their code by whether the MraidAd is a dialog.
 */
package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdPageWebViewClient
        extends WebViewClient {
    final AdWebView2 webView;
    final MraidAd adDisplay;

    AdPageWebViewClient(AdWebView2 adWebView, MraidAd mraidAd) {
        this.webView = adWebView;
        this.adDisplay = mraidAd;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // While clicked is false, resources load normally. After a click, the first resource
        // request, such as a redirect hop, becomes the click target.
        if (this.webView.clicked) {
            webView.listener.onClick(new FallbackUrlEvent(url));
            webView.stopLoading();
            AdWebView2.finishRedirect(webView);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // compareAndSet on the destroyed flag lets only the first onPageFinished report. Later
        // frames or redirects that finish again are ignored.
        if (this.webView.destroyed.compareAndSet(false, true)) {
            this.webView.listener.onPageLoaded();
            if (this.adDisplay.isDialog()) {
                this.webView.listener.onTrackEvent(this.webView.buildEventAction("43"));
            } else {
                this.webView.listener.onTrackEvent(this.webView.buildEventAction("23"));
            }
        }
    }

    public void onReceivedError(WebView view, int code, String desc, String url) {
        if (this.adDisplay.isDialog()) {
            this.webView.listener.onTrackEvent(this.webView.buildEventAction("184"));
        } else {
            this.webView.listener.onTrackEvent(this.webView.buildEventAction("183"));
        }
        this.webView.listener.onClose();
        // stopLoading may throw here. The error and the close have already been reported, so the
        // failure is dropped.
        try {
            this.webView.stopLoading();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Returning false lets the WebView load the URL itself, as it does before any click.
            if (!webView.clicked) {
                return false;
            }
            webView.listener.onClick(new FallbackUrlEvent(url));
            webView.stopLoading();
            AdWebView2.finishRedirect(webView);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }
}
