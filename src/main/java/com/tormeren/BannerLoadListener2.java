package com.tormeren;

final class BannerLoadListener2 implements AdResultCallback {
    final ApBanner banner;

    BannerLoadListener2(ApBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onSuccess(AdCreative event) {
        if (banner.eventsListener == null)
            ApBanner.showAd(banner, event);
        else
            banner.eventsListener.onLoaded(new PreparedAdImpl(this, event));
    }

    @Override
    public void onNoFill(AdError error) {
    }

    @Override
    public void onError(Exception e) {
        if (banner.eventsListener != null)
            banner.eventsListener.onFailed(e.getMessage());
    }
}
