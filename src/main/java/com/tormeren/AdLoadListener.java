/*
 * Receives the result of an ad load for one session. On success it hides the current ad and
 * attaches the new creative with a forwarder for its callbacks. A no-fill is ignored, and an error
 * schedules a reload 45 seconds later.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;

final class AdLoadListener implements AdResultCallback {
    final ThreadSafeAdController loader;
    final AdSession container;

    AdLoadListener(final ThreadSafeAdController loader, final AdSession container) {
        this.loader = loader;
        this.container = container;
    }

    @Override
    public final void onSuccess(final AdCreative creative) {
        this.loader.hideAd();
        this.loader.attachAd(this.container, creative, new AdCallbackForwarder(this));
    }

    @Override
    public final void onNoFill(final AdError errorCode) {
    }

    @Override
    public final void onError(final Exception e) {
        e.printStackTrace();
        new Handler(Looper.getMainLooper())
                .postDelayed(new RetryAdLoadTask(this), 45000);
    }
}
