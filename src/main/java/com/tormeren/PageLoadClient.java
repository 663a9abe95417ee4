/*
 * WebViewClient for the interstitial. It keeps the WebView from navigating by handing every
 * requested URL to the layout's callback, and it runs the load action the first time any page
 * finishes.
 */
package com.tormeren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

final class PageLoadClient extends WebViewClient {

    final InterstitialLayout layout;
    final AtomicBoolean loaded;
    final Runnable onLoad;

    PageLoadClient(InterstitialLayout layout, AtomicBoolean atomicBoolean, Runnable onLoadAction) {
        this.layout = layout;
        this.loaded = atomicBoolean;
        this.onLoad = onLoadAction;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && !url.isEmpty()) {
            layout.callback.openUrl(url);
        }

        // Returning true tells WebView the request is handled, so it never navigates on its own.
        // Null or empty URLs are simply dropped.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // compareAndSet flips the shared flag only once, so every later page finish skips the
        // action.
        if (loaded.compareAndSet(false, true)) {
            onLoad.run();
        }

        super.onPageFinished(view, url);
    }

}
