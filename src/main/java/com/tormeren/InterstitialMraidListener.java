/*
 * Receives the MRAID bridge's calls for a banner and turns each into a call on the AdListener. The
 * view and the listener are fixed at construction. The creative on the view supplies the event URL
 * and the addClose flag. setCustomCloseEnabled builds the SDK close button on first use and stores
 * it on the view, so later calls only change its visibility.
 */
package com.tormeren;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Maps the MRAID web view's calls onto the AdListener of an inline type-6 banner
 * (InterstitialAdView): clicks, closes, readiness and event codes. An inline banner has no
 * expanded, resized or full-screen state, so those calls are ignored.
 */
final class InterstitialMraidListener implements MraidListener {

    final InterstitialAdView view;
    final AdListener listener;

    InterstitialMraidListener(InterstitialAdView view, AdListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void resize(ScreenInfo event) {
        // no resize for an inline banner
    }

    @Override
    public void handleClick(AdAction action) {
        listener.onClick(action);
    }

    @Override
    public void close() {
        listener.onClose();
    }

    /**
     * An error reaches the listener as a close, the same call that close() makes.
     */
    @Override
    public void sendError() {
        listener.onClose();
    }

    @Override
    public void onReady() {
        listener.onReady();
    }

    @Override
    public void expand(String url) {
        // no expanded state for an inline banner
    }

    @Override
    public void showCustomView(View customView) {
        // no full-screen custom view for an inline banner
    }

    @Override
    public void hideCustomView() {
        // nothing shown by showCustomView
    }

    @Override
    public void sendEventCode(int id) {
        // Event codes are reported only when the creative has a non-empty API URL;
        // StatsEvent.fromTemplate builds the event from that URL and the code.
        String apiUrl = view.creative.getApiUrl();
        if (apiUrl != null && !apiUrl.isEmpty()) {
            listener.trackEvent(StatsEvent.fromTemplate(apiUrl, id));
        }
    }

    /**
     * Shows the SDK's close button in the top right corner when the creative asks for one
     * (addClose) and has no close button of its own; hides it otherwise.
     */
    @Override
    public void setCustomCloseEnabled(boolean enabled) {
        if (enabled && view.creative.isAddClose()) {
            // The button is created once and cached on the view, so repeated enable calls reuse it
            // instead of stacking new buttons.
            if (view.closeButton == null) {
                ImageView button = new ImageView(view.getContext());
                button.setImageBitmap(ActivityContext.drawCloseIcon());
                int side = com.ap.Utils.dpToPxRounded(view.getContext(), 30);
                // A square of 30 dp converted to pixels, pinned to the parent's top right corner.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                button.setLayoutParams(params);
                // Clicking it calls the listener's onClose, the same as an MRAID close.
                button.setOnClickListener(new MraidCloseClickListener(this));
                view.closeButton = button;
                view.addView(button);
            }
            view.closeButton.setVisibility(View.VISIBLE);
        } else if (view.closeButton != null) {
            view.closeButton.setVisibility(View.GONE);
        }
    }
}
