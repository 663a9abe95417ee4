package com.tormeren;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;

/**
 * Starts loads from any thread by recording the container, and optionally a callback, before
 * calling load with an AdLoadListener.
 */
public abstract class ThreadSafeAdController extends AdViewBase {

    @Nullable
    ActivityCallback callback = null;

    public ThreadSafeAdController(Context context) {
        super(context);
    }

    @AnyThread
    public final void loadAd(AdSession container, ActivityCallback callback) {
        this.callback = callback;
        // The callback stays set for later one-argument calls, since that overload does not clear
        // it.
        loadAd(container);
    }

    @AnyThread
    public final void loadAd(AdSession container) {
        this.container = container;
        load(new AdLoadListener(this, container));
    }

}
