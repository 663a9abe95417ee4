/*
 * A full-size WebView that shows a CompanionAd content bar and reports to a ContentBarListener
 * through ContentBarWebViewClient. The constructor picks one source in a fixed order: the iframe
 * URL when enableIframe is 1, then the HTML resource, which is loaded as a URL when tagContentBar
 * is 0 and as inline markup when it is 1. Otherwise it builds a page that links the static image
 * to the click-through. The touched flag, set on a press, is how the client tells user navigation
 * from the creative's own loading; errored is set here or by the client.
 */
package com.tormeren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class ContentBarWebView
        extends WebView {
    /**
     * Exposed to page scripts under the name mraid. It is registered before any load so that the
     * first page can already call it.
     */
    private Object bridge;
    ContentBarListener listener;
    CompanionAd contentBar;
    AdConfig adParams;
    /**
     * Set on ACTION_DOWN and not cleared here, so after the first touch every later navigation is
     * treated as user-driven.
     */
    boolean touched;
    boolean errored;

    @SuppressLint(value = {"SetJavaScriptEnabled"})
    public ContentBarWebView(Context context, AdConfig adParams, CompanionAd content, ContentBarListener listener) {
        super(context);
        this.bridge = new ContentBarBridge(this);
        this.errored = false;
        this.listener = listener;
        this.contentBar = content;
        this.adParams = adParams;
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(clp);
        this.setBackgroundColor(Color.BLACK);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.addJavascriptInterface(this.bridge, "mraid");
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        this.setWebViewClient(new ContentBarWebViewClient(this));
        // The checks run top to bottom, so an iframe URL wins over HTML and HTML wins over the
        // static image. For example, enableIframe 0 with tagContentBar 1 and non-empty HTML loads
        // that HTML inline with no base URL.
        if (adParams.enableIframe == 1 && content.iFrameResource != null
                && !content.iFrameResource.isEmpty()) {
            this.loadUrl(content.iFrameResource);
        } else if (adParams.tagContentBar == 0 && content.htmlResource != null
                && !content.htmlResource.isEmpty()) {
            this.loadUrl(content.htmlResource);
        } else if (adParams.tagContentBar == 1 && content.htmlResource != null
                && !content.htmlResource.isEmpty()) {
            this.loadDataWithBaseURL(null, content.htmlResource, "text/html",
                    "utf-8", null);
        } else if (content.staticResource != null && !content.staticResource.isEmpty()
                && content.clickThrough != null && !content.clickThrough.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>").append("<head>")
                    .append("<style>* {margin:0;padding:0;}</style>")
                    .append("</head>").append("<body>");
            // Every value placed in the single-quoted attributes is HTML-encoded, so a quote or
            // ampersand in a URL or in the alt text cannot end the attribute early.
            sb.append("<a href='").append(encodeAttribute(content.clickThrough)).append("'>");
            sb.append("<img src='").append(encodeAttribute(content.staticResource))
                    .append("' alt='").append(encodeAttribute(content.altText))
                    .append("'/> </a>");
            sb.append("</body>").append("</html>");
            this.loadDataWithBaseURL(null, sb.toString(), "text/html",
                    "UTF-8", null);
        } else {
            // With no usable resource nothing is loaded. errored is set, then the constructor
            // fails with a NullPointerException that carries a message.
            this.errored = true;
            throw new NullPointerException(
                    "Requires details for Content bar are not present in response.");
        }
    }

    /**
     * String.valueOf turns null into the text "null", so a missing altText gives alt='null'
     * instead of a crash.
     */
    private static String encodeAttribute(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press-down marks the view as touched. Every event is still passed on so the
        // page handles it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.touched = true;
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
