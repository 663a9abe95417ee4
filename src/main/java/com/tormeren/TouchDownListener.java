package com.tormeren;

import android.view.MotionEvent;
import android.view.View;

final class TouchDownListener implements View.OnTouchListener {
	final AdWebView owner;

	TouchDownListener(AdWebView o) {
		owner = o;
	}

	public final boolean onTouch(View p1, MotionEvent event) {
		// Action 0 is ACTION_DOWN. Returning false leaves the event for the view's own handling.
		if (event.getAction() == 0)
			owner.onTouchDown();
		return false;
	}
}
