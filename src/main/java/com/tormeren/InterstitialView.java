/*
 * Lays out one AdWebView2 centred inside this RelativeLayout. Full-page creatives fill the parent
 * at both levels. Otherwise this layout wraps its content and the web view takes the creative's
 * width and height in pixels, or wraps when either is not positive. destroy runs at most once,
 * guarded by the lock and the atomic flag, and afterwards fireCloseEvent does nothing; setListener
 * needs the web view and so belongs before destroy.
 */
package com.tormeren;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InterstitialView extends RelativeLayout {

    final private AtomicBoolean destroyed = new AtomicBoolean(false);
    private AdWebView2 webView;

    public InterstitialView(Context context, MraidAd adCreative) {
        super(context);
        RelativeLayout.LayoutParams rlp;
        RelativeLayout.LayoutParams rllp;

        webView = new AdWebView2(context, adCreative);

        if (adCreative.isFullPage()) {
            rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Both sizes must be positive: 320 by 50 gives a 320×50 view, while 320 by 0 falls
            // back to wrap_content.
            if (adCreative.getWidth() > 0 && adCreative.getHeight() > 0) {
                rllp = new RelativeLayout.LayoutParams(adCreative.getWidth(), adCreative.getHeight());
            } else {
                rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
        }

        rlp.addRule(CENTER_IN_PARENT);
        this.setLayoutParams(rlp);

        rllp.addRule(CENTER_IN_PARENT);
        // White overrides the transparent background that the AdWebView2 constructor set.
        webView.setBackgroundColor(Color.WHITE);
        webView.setLayoutParams(rllp);

        addView(webView);
    }

    public final void setListener(AdViewListener listener) {
        webView.setListener(listener);
    }

    public final void fireCloseEvent() {
        if (webView != null)
            webView.fireCloseEvent();
    }

    public final synchronized void destroy() {
        if (webView == null) return;
        // compareAndSet lets only the first caller past, even across threads.
        if (!destroyed.compareAndSet(false, true)) return; // already destroyed

        try {
            webView.stopLoading();
            webView.destroy();
            // Clearing the reference makes fireCloseEvent and any later destroy return early.
            webView = null;
        } catch (Throwable ignored) {
        }
    }
}
