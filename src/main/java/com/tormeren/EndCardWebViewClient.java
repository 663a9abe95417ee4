/*
 * Turns navigation in an EndCardWebView into redirects through the view's buildUrl once the user
 * has pressed it. Any URL other than the end card's HTML resource goes to
 * ContentBarListener.onRedirect. Because buildUrl resets clickable, only the first such URL after
 * a press is acted on. Load errors go straight to onFailed.
 */
package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class EndCardWebViewClient
        extends WebViewClient {
    final EndCardWebView webView;
    final VideoAd adData;
    final ContentBarListener listener;

    EndCardWebViewClient(EndCardWebView webView, VideoAd adData, ContentBarListener listener) {
        this.webView = webView;
        this.adData = adData;
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // In iframe mode a click shows up as a subresource load inside the frame, so it is stopped
        // and redirected here. A null target from buildUrl, as for an empty URL, is dropped
        // without notice.
        if (this.webView.clickable && this.adData.getAdParams().enableIframe == 1) {
            if (!url.equals(this.adData.getEndCard().htmlResource)) {
                this.webView.stopLoading();
                String target = this.webView.buildUrl(url);
                if (target != null) {
                    this.listener.onRedirect(new FallbackUrlEvent(target));
                }
                return;
            }
        }
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.webView.clickable) {
            if (!url.equals(this.adData.getEndCard().htmlResource)) {
                String target = this.webView.buildUrl(url);
                if (target != null) {
                    this.listener.onRedirect(new FallbackUrlEvent(target));
                }
                // The URL is consumed even without a target, so the WebView does not follow the
                // click itself.
                return true;
            }
            view.loadUrl(url);
            return true;
        }
        // Before a press, navigations load in place so the creative's own redirects still work.
        view.loadUrl(url);
        return true;
    }

    public void onReceivedError(WebView view, int ec, String desc,
                                String url) {
        super.onReceivedError(view, ec, desc, url);
        this.listener.onFailed();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

}
