/*
 * Shows one ad's HTML in a transparent WebView. The constructor wires in the alert-suppressing
 * chrome client, the touch listener, the page client and, from API 17, the "Overlay" script
 * bridge, then loads the ad content. Taps arm the view through performAdClick, which sets the
 * clicked flag, and finishRedirect disarms it. Close and tracking events build a stats request by
 * putting an event code into the ad's API URL template and hand it to the listener. setListener
 * must therefore run before either fire method, since both use the listener without a null check.
 */
package com.tormeren;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdWebView2 extends WebView {

    MraidAd adData;
    AdViewListener listener;
    /**
     * True from a tap (performAdClick) until finishRedirect runs; false at start.
     */
    @SuppressWarnings("WeakerAccess")
    boolean clicked = false;
    AtomicBoolean destroyed = new AtomicBoolean(false);

    public AdWebView2(@NonNull Context context, MraidAd adData) {
        super(context);
        this.adData = adData;
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);

        setWebChromeClient(new AdChromeClient(this));

        // Page scripts reach MraidBridge2 as "Overlay". The interface is added before the content
        // load below, from API 17 on: before it every public method, getClass() included, is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(new MraidBridge2(this), "Overlay");
        }
        setOnTouchListener(new AdTouchListener(this));
        setWebViewClient(new AdPageWebViewClient(this, adData));
        // The null base URL means the markup has no page origin of its own to resolve against.
        loadDataWithBaseURL(null, adData.getContent(), "text/html", "UTF-8", null);

        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Content-provider and file-URL access are turned off, so the ad page cannot read local
        // content through those schemes.
        getSettings().setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
    }

    protected final void fireCloseEvent() {
        // Dialog ads and other ads report the close under different codes; the event handed on is
        // null when the API URL lacks the placeholder.
        if(adData.isDialog()) {
            listener.onTrackEvent(buildEventAction("45"));
        } else {
            listener.onTrackEvent(buildEventAction("25"));
        }
    }

    // Reports event 44 for dialogs, 24 otherwise
    final void fireTrackEvent() {
        if (adData.isDialog()) {
            listener.onTrackEvent(buildEventAction("44"));
        } else {
            listener.onTrackEvent(buildEventAction("24"));
        }
    }

    @Nullable
    final StatsEvent buildEventAction(String event) {
        // Every "%event%" in the API URL becomes the code: a URL ending "?e=%event%" with "24"
        // gives "?e=24" and is sent as a POST event.
        if (adData.getApiUrl().contains("%event%")) {
            return StatsEvent.forPost(adData.getApiUrl().replace("%event%", event));
        } else {
            // No placeholder means no event: callers receive null and pass it on unchanged.
            return null;
        }
    }

    public final void setListener(@NonNull AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * A tap inside the view arms the next navigation as a click.
     */
    static void performAdClick(AdWebView2 webView) {
        webView.clicked = true;
    }

    /**
     * The click has been handed out; later navigations load in the view again.
     */
    static void finishRedirect(AdWebView2 webView) {
        webView.clicked = false;
    }
}
