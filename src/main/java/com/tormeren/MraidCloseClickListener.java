/*
 * Click handler for the close button that InterstitialMraidListener.setCustomCloseEnabled adds. A
 * click reports onClose to that listener's AdListener.
 */
package com.tormeren;

import android.view.View;

final class MraidCloseClickListener implements View.OnClickListener {
	final InterstitialMraidListener owner;

	MraidCloseClickListener(InterstitialMraidListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The listener is read from the owner at click time, not captured at construction.
		owner.listener.onClose();
	}
}
