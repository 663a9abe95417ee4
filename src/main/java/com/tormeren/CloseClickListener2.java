package com.tormeren;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final InterstitialMraidListener outer;

	CloseClickListener2(InterstitialMraidListener owner) {
		outer = owner;
	}

	@Override
	public final void onClick(View p1) {
		// The listener is read from the owner at click time, not captured at construction.
		outer.listener.onClose();
	}
}
