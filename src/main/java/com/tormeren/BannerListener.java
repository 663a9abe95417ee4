package com.tormeren;

final class BannerListener implements AdViewListener {

    final HtmlAdPresenter banner;

    BannerListener(HtmlAdPresenter banner) {
        this.banner = banner;
    }

    @Override
    public final void onClose() {
        if (banner.listener.isFirstShow()) {
            StatisticsManager.getInstance().trackAll(banner.ad.getImpressionEvents());
            if (!banner.adView.isCloseButtonAdded()) {
                banner.addCloseButton();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        if (banner.startTime + banner.ad.getCloseDelay() < System.currentTimeMillis()) {
            banner.container.dismiss();
            banner.listener.onAdClosed();
            return true;
        }
        return false;
    }

    @Override
    public final void onError(AdAction parameters) {
        StatisticsManager.getInstance().trackAll(banner.ad.getClickEvents());
        IntentLauncher.execute(banner.adView.getContext(), parameters);
        banner.listener.onAdClicked();
    }

    @Override
    public final void onTrackEvent(StatsEvent event) {
        StatisticsManager.getInstance().track(event);
    }

    @Override
    public final void onReady() {
        banner.container.dismiss();
        banner.listener.onAdClosed();
    }
}
