package com.tormeren;

/**
 * Pairs a creative with its listener. show() displays it on the listener's banner.
 */
final class PreparedAdImpl implements ApPreparedAd {
    final AdCreative ad;
    final BannerLoadListener2 holder;

    PreparedAdImpl(BannerLoadListener2 holder, AdCreative ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final void show() {
        ApBanner.showAd(holder.banner, ad);
    }
}
