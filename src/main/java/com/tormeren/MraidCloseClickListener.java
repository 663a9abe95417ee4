package com.tormeren;

import android.view.View;

final class MraidCloseClickListener implements View.OnClickListener {
	final InterstitialMraidListener outer;

	MraidCloseClickListener(InterstitialMraidListener owner) {
		outer = owner;
	}

	@Override
	public final void onClick(View view) {
		// The listener is read from the owner at click time, not captured at construction.
		outer.listener.onClose();
	}
}
