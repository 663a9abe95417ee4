/*
 * trackEvent carries an integer event code, onSizeChanged carries the new screen info, and
 * onCloseButtonChanged says whether the close button is enabled.
 */
package com.tormeren;

import android.view.View;

/**
 * Fired by ListenerAdapter; see there which bridge call triggers each method.
 */
public interface NativeViewListener {

    void onClose();

    void onLoadUrl(String url);

    void onClick(AdAction action);

    void onCloseRequested();

    void onCloseButtonChanged(boolean isEnabled);

    void onReady();

    void onViewAttached(View view);

    void onSizeChanged(ScreenInfo screen);

    void trackEvent(int event);

    void onRelease();
}
