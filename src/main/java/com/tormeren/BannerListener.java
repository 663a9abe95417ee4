/*
 * Turns page-load, back, click, tracking and close events from the banner's view into queued
 * statistics, close-button setup and calls on the HtmlAdPresenter's listener.
 */
package com.tormeren;

final class BannerListener implements AdViewListener {

    final HtmlAdPresenter banner;

    BannerListener(HtmlAdPresenter banner) {
        this.banner = banner;
    }

    @Override
    public final void onPageLoaded() {
        // Impressions are recorded only when the listener allows showing, and the container's flag
        // keeps the close button from being added twice.
        if (banner.listener.canShow()) {
            StatisticsManager.getInstance().addEvents(banner.ad.getImpressionEvents());
            if (!banner.container.isCloseButtonAdded()) {
                banner.addCloseButtonIfNeeded();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes the ad only once the close delay, in milliseconds from startTime, has
        // passed; e.g. start 10,000 and delay 3,000 return false for presses up to 13,000, leaving
        // the back press to the caller.
        if (banner.startTime + banner.ad.getCloseDelay() < System.currentTimeMillis()) {
            banner.view.destroy();
            banner.listener.onAdClosed();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(AdAction action) {
        // Click statistics are queued before the action is launched.
        StatisticsManager.getInstance().addEvents(banner.ad.getClickEvents());
        IntentLauncher.execute(banner.container.getContext(), action);
        banner.listener.onAdClicked();
    }

    @Override
    public final void onTrackEvent(StatsEvent event) {
        StatisticsManager.getInstance().addEvents(event);
    }

    @Override
    public final void onClose() {
        banner.view.destroy();
        banner.listener.onAdClosed();
    }
}
