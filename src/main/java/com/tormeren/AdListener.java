/*
 * Callbacks an ad view raises to its host: close, click with its action, statistics events and
 * readiness.
 */
package com.tormeren;

public interface AdListener {

    void onClose();

    void onClick(AdAction parameters);

    void trackEvent(StatsEvent event);

    void onReady();

}
