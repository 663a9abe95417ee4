/*
 * Callback contract the app implements to follow an ad from load or failure through open, click
 * and close.
 */
package com.tormeren;

/**
 * Receives what happens to an ad on the main thread.
 */
public interface ApEventsListener {

    void onLoaded(ApPreparedAd ad);

    void onFailed(String message);

    void onOpened();

    void onClosed();

    void onClicked();

    void onLeaveApplication();
}
