/*
 * Turns the load results of an ApBanner into events for the app. With no events listener the
 * creative is shown at once; otherwise a BannerPreparedAd goes to onLoaded for the app to show. A
 * no-fill is dropped, so neither onLoaded nor onFailed fires.
 */
package com.tormeren;

final class ApBannerLoadListener implements AdResultCallback {
    final ApBanner banner;

    ApBannerLoadListener(ApBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onSuccess(AdCreative event) {
        if (banner.eventsListener == null)
            ApBanner.showAd(banner, event);
        else
            banner.eventsListener.onLoaded(new BannerPreparedAd(this, event));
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
