/*
 * When run, asks the host banner's loader to load an ad into that banner's view, reporting to the
 * stored callback.
 */
package com.tormeren;

final class ImpressionRunnable implements Runnable {
	final Ap360BannerShowListener host;
	final ActivityCallback callback;

	ImpressionRunnable(Ap360BannerShowListener owner, ActivityCallback activityCallback) {
		host = owner;
		callback = activityCallback;
	}

	@Override
	public final void run() {
		host.banner.loader.loadAd(host.banner.bannerView, callback);
	}
}
