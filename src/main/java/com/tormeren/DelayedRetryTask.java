package com.tormeren;

/**
 * Reload scheduled by BannerListener2. It reuses the same callback, so each failure schedules
 * another retry.
 */
final class DelayedRetryTask implements Runnable {
    final ActivityCallback listener;
    final BannerListener2 owner;

    DelayedRetryTask(BannerListener2 owner, ActivityCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.owner.banner.loader.loadAd(this.owner.banner, this.listener);
    }
}
