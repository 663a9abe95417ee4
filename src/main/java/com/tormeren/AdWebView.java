/*
 * Full-size web view for ad content that fills and centers in a RelativeLayout parent, runs
 * JavaScript with caching off and blocks file and content access. It wires in a chrome client, a
 * web view client and a touch listener, each given this view. The listener set through setListener
 * receives the load and external URL events that AdWebViewClient reports.
 */
package com.tormeren;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class AdWebView extends WebView {

    /**
     * Stays false until onTouchDown runs; AdWebViewClient forwards external URLs to the listener
     * only while this is true.
     */
    boolean interactive = false;

    AdWebListener listener;

    public AdWebView(@NonNull Context context) {
        super(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        setLayoutParams(layoutParams);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setWebChromeClient(new AdWebChromeClient(this));
        setWebViewClient(new AdWebViewClient(this));
        setOnTouchListener(new TouchDownListener(this));

        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);

        // The file-URL access settings exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

    }

    /**
     * Set this before a page finishes loading, because AdWebViewClient calls the listener without
     * a null check.
     */
    public final void setListener(@NonNull AdWebListener listener) {
        this.listener = listener;
    }

    /**
     * The first touch makes the page interactive, so links it opens afterwards count as clicks.
     */
    final void onTouchDown() {
        interactive = true;
    }

}
