/*
 * Forwards ad close and click events to the listener held in a BannerContext, skipping them when
 * none is set, and answers every error by scheduling a reload.
 */
package com.tormeren;

import android.os.Handler;
import android.os.Looper;

/**
 * Same behaviour as ApBannerShowListener, but the listener and loader are read from a BannerContext.
 */
public final class WidgetBannerShowListener implements ActivityCallback {
    final AdLoaderBase loader;
    final BannerContext session;

    public WidgetBannerShowListener(BannerContext session, AdLoaderBase loader) {
        this.session = session;
        this.loader = loader;
    }

    @Override
    public final void onAdClosed() {
        if (session.listener != null) {
            session.listener.onClosed();
        }

    }

    @Override
    public final void onAdClicked() {
        if (session.listener != null) {
            session.listener.onClicked();
            // A click also counts as leaving the application, reported right after onClicked.
            session.listener.onLeaveApplication();
        }

    }

    /**
     * Every failure schedules RetryLoadTask on the main looper after 45 s. Nothing here limits the
     * number of attempts.
     */
    @Override
    public final void onError(Exception error) {
        (new Handler(Looper.getMainLooper())).postDelayed(new RetryLoadTask(this, this), 45000L);
    }

    @Override
    public final boolean canShow() {
        // Always true, so this callback never blocks a show.
        return true;
    }
}
