/*
 * Watches navigation inside a ContentBarWebView and turns it into a redirect once the user has
 * touched the bar. Before any touch every URL loads in place. After a touch, any URL other than
 * the bar's own resources goes to ContentBarListener.onRedirect. A load error sets the view's
 * errored flag, and onPageFinished then reports onFailed instead of onLoaded.
 */
package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentBarWebViewClient
        extends WebViewClient {
    final ContentBarWebView webView;

    ContentBarWebViewClient(ContentBarWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Subresource loads are watched only in iframe mode, where a click navigates inside the
        // frame. Both the HTML and the iframe URLs are let through so the bar's own content keeps
        // loading.
        if (this.webView.touched && this.webView.adParams.enableIframe == 1) {
            if (!url.equals(this.webView.contentBar.htmlResource)
                    && !url.equals(this.webView.contentBar.iFrameResource)) {
                this.webView.stopLoading();
                this.webView.listener.onRedirect(new FallbackUrlEvent(url));
                return;
            }
        }
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.webView.touched) {
            if (!url.equals(this.webView.contentBar.htmlResource)) {
                this.webView.listener.onRedirect(new FallbackUrlEvent(url));
                return true;
            }
            // Returning true after loadUrl keeps the load in this WebView rather than leaving the
            // URL to the default handling.
            view.loadUrl(url);
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    public void onReceivedError(WebView view, int errorCode, String description,
                                String url) {
        super.onReceivedError(view, errorCode, description, url);
        this.webView.errored = true;
        StringBuilder msg = new StringBuilder();
        msg.append("Error in ad content bar loading: ");
        msg.append("url: ").append(url).append(", ");
        msg.append("errorcode: ").append(errorCode).append(", ");
        msg.append("desc: ").append(description);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished also runs after a failed load, so errored decides which callback fires; a
        // failed host lookup, for example, gives onFailed and no onLoaded.
        if (this.webView.errored) {
            this.webView.stopLoading();
            this.webView.listener.onFailed();
            return;
        }
        this.webView.listener.onLoaded();
    }

}
