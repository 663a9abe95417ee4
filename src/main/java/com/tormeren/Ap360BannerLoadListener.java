/*
 * Turns the load results of an Ap360Banner into events for the app. With no events listener a
 * loaded creative is shown at once. With one, the creative is wrapped in a BannerShowAction so the
 * app chooses when to show it. A no-fill fires no callback, so the app gets neither onLoaded nor
 * onFailed.
 */
package com.tormeren;

final class Ap360BannerLoadListener implements AdResultCallback {

    final Ap360Banner banner;

    Ap360BannerLoadListener(Ap360Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onSuccess(AdCreative adCreative) {
        if (banner.eventsListener == null) {
            Ap360Banner.showAd(banner, adCreative);
        } else {
            banner.eventsListener.onLoaded(new BannerShowAction(this, adCreative));
        }
    }

    @Override
    public final void onNoFill(AdError adError) {
        // do nothing
    }

    @Override
    public final void onError(Exception e) {
        if (banner.eventsListener != null) {
            banner.eventsListener.onFailed(e.getMessage());
        }
    }

}
