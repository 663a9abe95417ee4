/*
 * Callbacks a host gets from an ad web view for load, click, tracking, close and back events.
 */
package com.tormeren;

public interface AdViewListener {

    void onPageLoaded();

    void onClick(AdAction action);

    void onTrackEvent(StatsEvent event);

    void onClose();

    boolean onBackPressed();
}
