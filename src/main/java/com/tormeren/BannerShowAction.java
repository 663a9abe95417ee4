/*
 * Defers showing: show() passes the stored creative to Ap360Banner.showAd for the owner's banner.
 */
package com.tormeren;

final class BannerShowAction implements ApPreparedAd {
	final AdCreative ad;
	final Ap360BannerLoadListener owner;

	BannerShowAction(Ap360BannerLoadListener owner, AdCreative ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public final void show() {
		Ap360Banner.showAd(owner.banner, ad);
	}
}
