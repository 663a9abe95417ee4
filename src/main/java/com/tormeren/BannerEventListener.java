/*
 * Handles TagAdView events for a BannerController2. A click launches the action, queues the click
 * events, tears down the ad, schedules a refresh after clickRefreshTime seconds and notifies the
 * listener.
 */
package com.tormeren;

final class BannerEventListener implements TagAdEventsListener {
	final BannerController2 controller;

	BannerEventListener(BannerController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void onAdClicked(AdAction action) {
		BannerController2 target = this.controller;
		IntentLauncher.execute(target.container.getContext(), action);
		StatisticsManager.getInstance().addEvents(target.ad.getClickEvents());
		// destroy() already empties the handler. The click refresh is posted after it, so the
		// refresh survives.
		target.destroy();
		target.handler.removeCallbacksAndMessages(null);
		target.handler.postDelayed(new RefreshTask(target), 1000 * target.ad.getClickRefreshTime());
		target.listener.onAdClicked();
	}

	@Override
	public final void onAdLoaded() {
		if (this.controller.listener.canShow()) {
			// Impression events are queued only when the listener says the ad may be shown.
			StatisticsManager.getInstance().addEvents(this.controller.ad.getImpressionEvents());
		}
	}
}
