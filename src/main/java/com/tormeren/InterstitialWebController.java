/*
 * show does the whole display in one call. It sets the web view's listener, starts loading the
 * content URL, attaches the view and starts the close timer, whose callback later leads to
 * addCloseButton. destroy stops and frees the web view.
 */
package com.tormeren;

import android.support.annotation.NonNull;

/**
 * Shows a full-page landing URL (type 5, BannerCreative) in a BannerView, with a close button
 * after the close delay.
 */
public final class InterstitialWebController extends AdController<BannerView, BannerCreative> {

	public InterstitialWebController(AdSession container, @NonNull BannerView view, @NonNull BannerCreative creative,
							AdControllerCallback listener) {
		super(container, view, creative, listener);
	}

	@Override
	public final boolean show() {
		container.showAdChoiceButton(0);
		// The listener is set before loadUrl, so it is already in place when the first load
		// starts.
		view.setListener(new BannerViewListener(this));
		String contentUrl = ad.getContentUrl();
		view.webView.loadUrl(contentUrl);
		container.addView(view);
		// The close delay is divided by 1000 and truncated to whole units, so 2500 gives a timer
		// of 2.
		container.addTimer(2, (int) (ad.getCloseDelay() / 1000L), new CloseTimerCallback(this));
		return true;
	}

	@Override
	public final boolean isReady() {
		// Always true, because the page is loaded inside show rather than beforehand.
		return true;
	}

	@Override
	public final void destroy() {
		// Teardown swallows any Throwable from stopLoading or destroy, so destroy never throws.
		if (view.webView != null) {
			try {
				view.webView.stopLoading();
				view.webView.destroy();
			} catch (Throwable ignored) {
			}
		}
	}

	// Adds the close button to the host view.
	void addCloseButton() {
		// Uses the same id 2 as the timer that show starts.
		container.addCloseButton(2, new CloseButtonListener(this));
	}
}
