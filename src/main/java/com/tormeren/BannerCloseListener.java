package com.tormeren;

final class BannerCloseListener implements CloseCallback {
	final BannerControllerHolder controller;

	BannerCloseListener(
			BannerControllerHolder controller) {
		this.controller = controller;
	}

	@Override
	public final void onClose() {
		BannerController controller;
		(controller = this.controller.target).release();
		controller.callback.onAdClosed();
		// The refresh is posted after the pending tasks are cleared, because clearing first would
		// remove it too. The default of 45 s gives 45000 ms.
		controller.handler.removeCallbacksAndMessages(null);
		controller.handler.postDelayed(new CloseRefreshTask(controller), 1000
				* controller.ad.getCloseRefreshTime());
	}
}
