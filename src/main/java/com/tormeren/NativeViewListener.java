package com.tormeren;

import android.view.View;

/**
 * Fired by ListenerAdapter; see there which bridge call triggers each method.
 */
public interface NativeViewListener {

    void onClose();

    void onLoadUrl(String url);

    void onError(AdAction action);

    void onTimeout();

    void onCloseButtonChanged(boolean isEnabled);

    void onReplay();

    void onViewAttached(View view);

    void onSizeChanged(ScreenInfo screen);

    void trackEvent(int event);

    void onRelease();
}
