package com.tormeren;

/**
 * The close button's listener under another name; AdCloseListener is the one in use.
 */
final class BannerCloseListener implements CloseCallback {
	final CloseTimerCallback controller;

	BannerCloseListener(
			CloseTimerCallback controller) {
		this.controller = controller;
	}

	@Override
	public final void onClose() {
		AdController<?, ? extends BannerAd> controller;
		(controller = this.controller.adController).destroy();
		controller.listener.onAdClosed();
		// The refresh is posted after the pending tasks are cleared, because clearing first would
		// remove it too. The default of 45 s gives 45000 ms.
		this.controller.handler.removeCallbacksAndMessages(null);
		this.controller.handler.postDelayed(new RefreshTask(controller), 1000
				* controller.ad.getCloseRefreshTime());
	}
}
