/*
 * Tells its AdWebView about each first-finger press. Returning false leaves the touch for the view
 * to handle as usual.
 */
package com.tormeren;

import android.view.MotionEvent;
import android.view.View;

final class TouchDownListener implements View.OnTouchListener {
	final AdWebView owner;

	TouchDownListener(AdWebView owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			owner.onTouchDown();
		return false;
	}
}
