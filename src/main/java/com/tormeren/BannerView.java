/*
 * Layout that creates and owns one AdWebView as its only child; setListener passes the listener
 * straight to that web view.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

/**
 * The full-page landing view (type 5): a layout holding the AdWebView that loads the page URL.
 */
public final class BannerView extends RelativeLayout {

    /**
     * Created in the constructor, so it is never null once the view exists.
     */
    AdWebView webView;

    public BannerView(@NonNull Context context) {
        super(context);
        webView = new AdWebView(context);
        addView(webView);
    }

    public final void setListener(@NonNull AdWebListener listener) {
        webView.setListener(listener);
    }
}
