/*
 * Relays the callbacks of a shown ad to the callback held by the controller behind its
 * AdLoadListener, and drops them when that callback is null. A NetworkException is not relayed; it
 * schedules a retry task on the main thread instead.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;

final class AdCallbackForwarder implements ActivityCallback {

    final AdLoadListener outer;

    AdCallbackForwarder(final AdLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdClosed() {
        if (this.outer.loader.callback != null) {
            this.outer.loader.callback.onAdClosed();
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.outer.loader.callback != null) {
            this.outer.loader.callback.onAdClicked();
        }
    }

    @Override
    public final void onError(final Exception e) {
        if (e instanceof NetworkException) {
            // The retry runs 45000 ms (45 seconds) later on the main looper, whatever thread
            // reported the error.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new RetryCallbackTask(this), 45000);
        } else {
            if (this.outer.loader.callback != null) {
                this.outer.loader.callback.onError(e);
            }
        }
    }

    @Override
    public final boolean canShow() {
        if (this.outer.loader.callback != null) {
            this.outer.loader.callback.canShow();
        }

        return true;
    }
}
