/*
 * Passes the close and click of a shown Ap360Banner on to the app's events listener when one is
 * set, and ignores them otherwise. An error is not passed on; instead an ImpressionRunnable is
 * posted to the main looper 45 seconds later.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;

final class Ap360BannerShowListener implements ActivityCallback {

    final Ap360Banner banner;

    Ap360BannerShowListener(Ap360Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdClosed() {
        if (banner.eventsListener != null) {
            banner.eventsListener.onClosed();
        }
    }

    @Override
    public final void onAdClicked() {
        // A click also counts as leaving the application, so both callbacks fire in this order.
        if (banner.eventsListener != null) {
            banner.eventsListener.onClicked();
            banner.eventsListener.onLeaveApplication();
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Try again after 45 seconds
        Handler refreshHandler = new Handler(Looper.getMainLooper());
        // A new main-looper Handler is made for each error, so several errors queue several
        // runnables, and none of them is cancelled here.
        refreshHandler.postDelayed(new ImpressionRunnable(this, this), 45000);
    }

    @Override
    public final boolean canShow() {
        // Always lets the caller close.
        return true;
    }

}
