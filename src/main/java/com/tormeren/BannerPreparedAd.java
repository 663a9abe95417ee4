/*
 * Deferred display of a banner creative: show() passes the stored creative to ApBanner.showAd,
 * with the banner taken from the load listener.
 */
package com.tormeren;

/**
 * Pairs a creative with its listener. show() displays it on the listener's banner.
 */
final class BannerPreparedAd implements ApPreparedAd {
    final AdCreative ad;
    final ApBannerLoadListener holder;

    BannerPreparedAd(ApBannerLoadListener holder, AdCreative ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final void show() {
        ApBanner.showAd(holder.banner, ad);
    }
}
