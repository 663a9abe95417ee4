/*
 * Sizes the web container to the creative's width and height in dp, centred horizontally, and
 * wraps an AdListener in an InterstitialMraidListener.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.widget.RelativeLayout;

public final class InterstitialAdView extends AdWebContainer {

	public InterstitialAdView(Context context, NativeCreative creative) {
		super(context, creative);
		// Pixels per dp. At 2.0, a 320 by 50 creative becomes 640 by 100 pixels, and the int cast
		// drops any fractions.
		float density = Utils.dpToPx(getContext(), 1);

		RelativeLayout.LayoutParams adparams = new RelativeLayout.LayoutParams((int) (density * creative.getWidth()), (int) (density * creative.getHeight()));
		adparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		setLayoutParams(adparams);
	}

	/**
	 * An overload, not an override: the base setListener(MraidListener) can still be called
	 * directly.
	 */
	public final void setListener(AdListener listener) {
		super.setListener(new InterstitialMraidListener(this, listener));
	}
}
