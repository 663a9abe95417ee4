package com.tormeren;

/**
 * The close button's listener under another name; AdCloseListener is the one in use.
 */
final class BannerCloseListener implements CloseCallback {
	final CloseTimerCallback timerCallback;

	BannerCloseListener(
			CloseTimerCallback timerCallback) {
		this.timerCallback = timerCallback;
	}

	@Override
	public final void onClose() {
		AdController<?, ? extends BannerAd> controller;
		(controller = this.timerCallback.adController).destroy();
		controller.listener.onAdClosed();
		// The refresh is posted after the pending tasks are cleared, because clearing first would
		// remove it too. The default of 45 s gives 45000 ms.
		this.timerCallback.handler.removeCallbacksAndMessages(null);
		this.timerCallback.handler.postDelayed(new RefreshTask(controller), 1000
				* controller.ad.getCloseRefreshTime());
	}
}
