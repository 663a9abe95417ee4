/*
 * Callbacks a shown ad uses to report close, click and failure, and to ask whether impressions
 * count.
 */
package com.tormeren;

/**
 * What an attached ad reports to its owner.
 */
public interface ActivityCallback {

    void onAdClosed();

    void onAdClicked();

    void onError(Exception e);

    /**
     * Whether impressions are to be counted.
     */
    boolean canShow();
}
