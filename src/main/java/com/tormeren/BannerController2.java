/*
 * Shows a TagAdView in the container and schedules its refresh, clickable delay and close timer on
 * one Handler. destroy empties that Handler and tears down the view and container.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Handler;

public final class BannerController2 extends AdController<TagAdView, TagAd> {
	Handler handler = new Handler();

	public BannerController2(AdSession session, TagAdView view, TagAd ad,
			AdControllerCallback callback) {
		super(session, view, ad, callback);
	}

	@Override
	public final boolean show() {
		container.showAdChoiceButton(0);
		BannerEventListener listener = new BannerEventListener(this);
		view.setEventsListener(listener);
		int refreshTime = ad.getRefreshTime();
		// Zero or negative disables auto-refresh; otherwise seconds become milliseconds, so 30
		// gives 30000.
		if (refreshTime > 0) {
			handler.postDelayed(new RefreshTask(this), refreshTime * 1000);
		}

		handler.postDelayed(new ClickableDelayTask(this),
				ad.getClickableDelayMills());
		container.addView(view);
		if (ad.getClosableDelay() > 0) {
			// The length comes from getCloseDelay in whole seconds, truncated: 4000 gives 4 and
			// 500 gives 0.
			container.addTimer(2, (int) (ad.getCloseDelay() / 1000),
					new CloseTimerCallback(this));
		}

		return true;
	}

	@Override
	public final boolean isReady() {
		return Utils.isViewVisible(container);
	}

	@Override
	public final void destroy() {
		view.destroy();
		handler.removeCallbacksAndMessages(null);
		container.destroy();
	}
}
