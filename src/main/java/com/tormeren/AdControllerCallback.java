/*
 * Callbacks a controller uses to report close, click, error and refresh, and to ask whether
 * impressions count.
 */
package com.tormeren;

/**
 * What a controller reports about its ad.
 */
public interface AdControllerCallback {

    void onAdClosed();

    void onAdClicked();

    void onError();

    /**
     * Whether impressions are to be counted.
     */
    boolean canShow();

    void onRefresh();
}
