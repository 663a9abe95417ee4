/*
 * Forwards each MraidListener callback from the bridge to a NativeViewListener, one call to one
 * call except resize.
 */
package com.tormeren;

import android.view.View;

/**
 * Maps MraidListener calls onto NativeViewListener. Several names differ: handleClick goes to
 * onClick, close to onCloseRequested, hideCustomView to onRelease.
 */
final class ListenerAdapter implements MraidListener {

    final NativeView view;
    final NativeViewListener listener;

    ListenerAdapter(NativeView view, NativeViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void sendError() {
        // A bridge error closes the ad.
        listener.onClose();
    }

    @Override
    public void expand(String url) {
        // An expand request turns into a URL load, which VideoEventHandler skips for a null or
        // empty URL.
        listener.onLoadUrl(url);
    }

    @Override
    public void showCustomView(View view) {
        listener.onViewAttached(view);
    }

    @Override
    public void setCustomCloseEnabled(boolean isEnabled) {
        listener.onCloseButtonChanged(isEnabled);
    }

    @Override
    public void sendEventCode(int code) {
        listener.trackEvent(code);
    }

    @Override
    public void handleClick(AdAction action) {
        listener.onClick(action);
    }

    @Override
    public void resize(ScreenInfo info) {
        listener.onSizeChanged(info);
        // Each resize also turns the close button on, so a resized ad can always be closed.
        listener.onCloseButtonChanged(true);
    }

    @Override
    public void close() {
        listener.onCloseRequested();
    }

    @Override
    public void hideCustomView() {
        listener.onRelease();
    }

    @Override
    public void onReady() {
        listener.onReady();
    }
}
