package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TagAdWebViewClient extends WebViewClient {

    final TagAdView host;

    TagAdWebViewClient(TagAdView host) {
        this.host = host;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Navigations before any touch load normally. After a touch they count as a click, end the
        // ad and are not loaded in its web view.
        if (host.touched) {
            host.eventsListener.onAdClicked(new FallbackUrlEvent(url));
            host.destroy();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        // compareAndSet makes onAdLoaded fire once even when several pages finish. With no
        // listener yet, setEventsListener reports it later.
        if (host.loaded.compareAndSet(false, true)) {
            if (host.eventsListener != null) {
                host.eventsListener.onAdLoaded();
            }
        }

        super.onPageFinished(view, url);
    }

}
