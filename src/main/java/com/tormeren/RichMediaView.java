/*
 * Video host whose creative plays inside a VpaidWebView. The constructor builds the web view with
 * a RichMediaCallback bound to this view and adds it before the controls. The events listener
 * passed to setVastEventsListener is stored both here, for the callback, and in the base class.
 * The playback hooks are empty, and the remaining time and duration come from fields truncated to
 * int.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.widget.RelativeLayout;

public final class RichMediaView extends VideoPlayerHost {
    VastEventsListener eventsListener;
    long remainingVideoTime;

    private VpaidWebView webView;
    
    public RichMediaView(Context context, VideoAd videoCreative) {
        super(context, videoCreative);
        webView = new VpaidWebView(getContext(), videoCreative, new RichMediaCallback(this, videoCreative));
        addView(webView);
        // Added after the web view, so the controls are drawn above it.
        addControls();
    }

    @Override
    public final void onVideoStarted() {

    }
    
    public final void setVastEventsListener(VastEventsListener listener) {
        eventsListener = listener;
        // Also passed to the base class, so the base class and RichMediaCallback report to the
        // same listener.
        super.setVastBaseEventsListener(listener);
    }

    @Override
    public final void onVideoPaused() {

    }

    @Override
    public final void destroyWebView() {
        // Loading is stopped before the web view is destroyed.
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public final int getRemainVideoTime() {
        return (int) remainingVideoTime;
    }

    @Override
    protected final RelativeLayout.LayoutParams getProgressTextViewParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Places the progress text 77dp from the right edge. The top margin is 3dp, truncated by
        // the int cast, so density 2.625 gives 7.875 and then 7.
        layoutParams.rightMargin = Utils.dpToPxRounded(getContext(), 77);
        layoutParams.topMargin = (int) (3.0F * super.density);
        return layoutParams;
    }

    @Override
    public final int getVideoDuration() {
        return (int) videoDuration;
    }

    @Override
    public final void onVideoEnded() {

    }
}
