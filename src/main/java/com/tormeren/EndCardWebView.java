/*
 * Shows a VideoAd's end card in a centred WebView and turns taps on it into redirect URLs for a
 * ContentBarListener. The source is chosen in the same order as for the content bar: the iframe
 * URL, then the HTML as a URL or inline by tagEndcard, else a built image-link page. Touches are
 * swallowed until ReadyRunnable sets ready, closeDelay ms after the view is attached. After that
 * each press sets clickable, which EndCardWebViewClient checks before calling buildUrl. buildUrl
 * clears clickable again, so one press gives at most one redirect.
 */
package com.tormeren;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.net.URLEncoder;

public final class EndCardWebView
        extends WebView {
    /**
     * Stays false until ReadyRunnable runs. While it is false, dispatchTouchEvent eats presses so
     * the card cannot be clicked too early.
     */
    boolean ready;
    /**
     * Set by each accepted press and reset by buildUrl. It gates the redirect handling in
     * EndCardWebViewClient.
     */
    boolean clickable;
    Object jsBridge;
    ContentBarListener listener;
    private VideoAd adData;
    private Runnable readyRunnable;

    @SuppressLint(value = {"SetJavaScriptEnabled"})
    public EndCardWebView(VideoPlayerHost container, VideoAd ad, ContentBarListener listener) {
        super(container.getContext());
        this.readyRunnable = new ReadyRunnable(this);
        this.jsBridge = new EndCardBridge(this);
        this.adData = ad;
        this.listener = listener;
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.setLayoutParams(clp);
        this.setBackgroundColor(Color.BLACK);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        // Below API 17 every public method of the bridge, getClass() included, is open to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.addJavascriptInterface(this.jsBridge, "mraid");
        }
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.setPadding(0, 0, 0, 0);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        this.setWebViewClient(new EndCardWebViewClient(this, this.adData, this.listener));
        // Unlike in the content bar, the last branch checks no resource, so a missing image or
        // click-through is encoded as the text null instead of failing.
        if (this.adData.getAdParams().enableIframe == 1 && this.adData.getEndCard().iFrameResource != null
                && !this.adData.getEndCard().iFrameResource.isEmpty()) {
            this.loadUrl(this.adData.getEndCard().iFrameResource);
        } else if (this.adData.getAdParams().tagEndcard == 0
                && this.adData.getEndCard().htmlResource != null
                && !this.adData.getEndCard().htmlResource.isEmpty()) {
            this.loadUrl(this.adData.getEndCard().htmlResource);
        } else if (this.adData.getAdParams().tagEndcard == 1
                && this.adData.getEndCard().htmlResource != null
                && !this.adData.getEndCard().htmlResource.isEmpty()) {
            this.loadDataWithBaseURL(null, this.adData.getEndCard().htmlResource, "text/html",
                    "utf-8", null);
        } else {
            StringBuilder templateBuilder = new StringBuilder();

            templateBuilder.append("<!DOCTYPE html><html><head>");
            templateBuilder
                    .append("<style type='text/css'>" + "body{margin:auto auto;text-align:center; }")
                    .append(" img{width:100%;height: auto;} ")
                    .append("</style></head>");
            templateBuilder.append("<body>");
            templateBuilder.append("<a href='").append(encodeAttribute(this.adData.getEndCard().clickThrough))
                    .append("'>");
            templateBuilder.append("<img align='center' src='").append(encodeAttribute(this.adData.getEndCard().staticResource))
                    .append("' alt='").append(encodeAttribute(this.adData.getEndCard().altText)).append("' >")
                    .append("</img> </a>");
            templateBuilder.append("</body></html>");
            this.loadDataWithBaseURL(null, templateBuilder.toString(), "text/html",
                    "UTF-8", null);
        }
    }

    private static String encodeAttribute(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Clears clickable first, so even a null result uses up the press. A null or empty URL gives
     * null, and with sdkRedirect the URL comes back unchanged. Otherwise it is URL-encoded into
     * the rurl parameter of trackUrl: trackUrl "T?id=1" with click "a/b?q=1" gives
     * "T?id=1&rurl=a%2Fb%3Fq%3D1". A null or empty trackUrl falls back to the raw URL.
     */
    final String buildUrl(String clickUrl) {

        this.clickable = false;
        try {
            if (clickUrl == null || clickUrl.equals(""))
                return null;

            if (this.adData.getAdParams().sdkRedirect)
                return clickUrl;

            String encodedClickUrl = URLEncoder.encode(clickUrl, "UTF-8");

            String trackUrl = this.adData.getAdParams().trackUrl;
            String result = trackUrl + "&rurl=" + encodedClickUrl;
            if (trackUrl == null || trackUrl.isEmpty()) {
                result = clickUrl;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delay starts on every attach, so the card becomes tappable closeDelay ms after it is
        // on screen. new Handler() binds to the looper of the thread that calls it, and this
        // callback runs on the UI thread.
        new Handler().postDelayed(this.readyRunnable, this.adData.getAdParams().closeDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true claims the press without passing it to the page, so nothing in the
            // card reacts before ready.
            if (!this.ready) {
                return true;
            }
            this.clickable = true;
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
