/*
 * Hosts a tag ad in a fixed-size, horizontally centered RelativeLayout holding one WebView with
 * JavaScript on and caching off. The constructor picks the content: tag type 4 loads the tag as a
 * URL, any other positive type loads it as HTML, and zero or less loads the ad url.
 * TagAdWebViewClient sets loaded on the first finished page and reports it, while
 * setEventsListener repeats that report if the load already happened, so the two can run in either
 * order. Any touch sets touched, after which navigations count as clicks that call destroy.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TagAdView extends RelativeLayout {

    /**
     * Set by any touch dispatched to this layout, including the move events that the web view's
     * touch listener swallows.
     */
    boolean touched;

    private WebView webView;

    TagAdEventsListener eventsListener;

    AtomicBoolean loaded = new AtomicBoolean(false);

    public TagAdView(Context context, TagAd ad) {
        super(context);

        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                Utils.dpToPxRounded(context, ad.getWidth()),
                Utils.dpToPxRounded(context, ad.getHeight())
        );

        parentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        setLayoutParams(parentParams);

        webView = new WebView(getContext());

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new TagAdChromeClient(this));
        webView.setWebViewClient(new TagAdWebViewClient(this));

        RelativeLayout.LayoutParams layoutParams;

        // Sizes in dp are scaled by density and truncated, so 320 dp at 2.0 gives 640 px; a zero
        // or negative size falls back to wrapping the content.
        if (ad.getWidth() > 0 && ad.getHeight() > 0) {
            float dens = Utils.getUnitScale(getContext(), TypedValue.COMPLEX_UNIT_DIP);
            layoutParams = new RelativeLayout.LayoutParams((int) (dens * ad.getWidth()), (int) (dens * ad.getHeight()));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        webView.setLayoutParams(layoutParams);
        webView.setId(Utils.newViewId());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnTouchListener(new TagAdTouchListener(this));

        // Tag type 4 is a URL, other positive types are HTML markup; otherwise the ad URL is shown
        if (ad.getTagType() > 0) {
            if (ad.getTagType() == TagAd.TYPE_ID) {
                webView.loadUrl(ad.getTag());
            } else {
                webView.loadDataWithBaseURL(null, ad.getTag(), "text/html", "UTF-8", null);
            }
        } else {
            webView.loadUrl(ad.getUrl());
        }

        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        addView(webView);
    }

    public final void setEventsListener(TagAdEventsListener eventsListener) {
        this.eventsListener = eventsListener;

        // Covers a page that finished loading before any listener was attached.
        if (loaded.get()) {
            eventsListener.onAdLoaded();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        touched = true;
        return super.dispatchTouchEvent(event);
    }

    public final void destroy() {

        // webView is null after the first call, so later calls do nothing; any error during
        // teardown is ignored.
        if (webView != null) {
            try {
                removeView(webView);

                webView.stopLoading();
                webView.destroy();
                webView = null;
            } catch (Throwable ignored) { }
        }
    }
}
