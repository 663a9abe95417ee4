package com.tormeren;

/**
 * Reload scheduled by ApBannerShowListener. It reuses the same callback, so each failure schedules
 * another retry.
 */
final class DelayedRetryTask implements Runnable {
    final ActivityCallback listener;
    final ApBannerShowListener owner;

    DelayedRetryTask(ApBannerShowListener owner, ActivityCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.owner.banner.loader.loadAd(this.owner.banner, this.listener);
    }
}
