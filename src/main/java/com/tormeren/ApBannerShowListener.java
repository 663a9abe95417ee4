/*
 * Relays the banner's show-time callbacks to the app. Close and click events go to
 * banner.eventsListener when one is set. An error is never passed on; it posts a delayed retry
 * task on the main looper instead.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;

/**
 * Forwards banner events to the banner's events listener. After any failure it schedules a reload
 * 45 seconds later.
 */
final class ApBannerShowListener implements ActivityCallback {
    /**
     * The banner whose eventsListener is read on every callback, so a listener set after
     * construction is still used.
     */
    final ApBanner banner;

    ApBannerShowListener(ApBanner owner) {
        this.banner = owner;
    }

    @Override
    public final void onAdClosed() {
        if (banner.eventsListener != null) {
            banner.eventsListener.onClosed();
        }
    }

    @Override
    public final void onAdClicked() {
        if (banner.eventsListener != null) {
            banner.eventsListener.onClicked();
            // One click is reported as two events, onClicked and then onLeaveApplication, always
            // in that order.
            banner.eventsListener.onLeaveApplication();
        }
    }

    @Override
    public final void onError(Exception error) {
        // The retry is posted to the main looper after 45000 ms. shouldRetry always returns true.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryTask(this, this), 45000L);
    }

    @Override
    public final boolean canShow() {
        return true;
    }
}
