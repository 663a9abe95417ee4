package com.tormeren;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

final class AdWebViewClient extends WebViewClient {

    final AdWebView host;

    /**
     * finished makes onLoaded fire at most once, and never after a load error. handledExternally
     * stops it for good once any URL was handed out.
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    AtomicBoolean handledExternally = new AtomicBoolean(false);

    AdWebViewClient(AdWebView host) {
        this.host = host;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            // A page that sent a URL out of the web view never reports loaded.
            if (!finished.get() && !handledExternally.get()) {
                finished.set(true);
                host.listener.onLoaded();
            }
        } catch (Exception e) {
            // An exception thrown by onLoaded is reported as a load failure.
            host.listener.onLoadFailed();
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // The web view still calls onPageFinished after an error; finished keeps it from
        // reporting loaded.
        finished.set(true);
        host.listener.onLoadFailed();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // App schemes and Play Store links are handed out instead of loaded in the web view
        if (url.startsWith("tel:") ||
                url.startsWith("mailto:") ||
                url.startsWith("map:") ||
                url.startsWith("rtsp:") ||
                url.startsWith("geo:") ||
                url.startsWith("market://") ||
                url.startsWith("http://play.google.com/store/") ||
                url.startsWith("https://play.google.com/store/")) {

            // Set even when not interactive, so a redirect to one of these schemes still blocks
            // onLoaded.
            handledExternally.set(true);

            if (host.interactive) {
                host.listener.onExternalUrl(new FallbackUrlEvent(url));
            }

            // Returning true keeps the web view from loading the URL itself.
            return true;
        }

        // All other URLs load inside the web view.
        return false;
    }

}
