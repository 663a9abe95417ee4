package com.tormeren;

/**
 * Receives events from AdWebView2. onTrackEvent gets null when the API URL has no %event%
 * placeholder.
 */
public interface AdViewListener {

    void onClose();

    void onError(AdAction action);

    void onTrackEvent(StatsEvent event);

    void onReady();

    boolean onBackPressed();
}
