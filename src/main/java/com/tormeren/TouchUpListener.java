package com.tormeren;

import android.view.MotionEvent;
import android.view.View;

final class TouchUpListener implements View.OnTouchListener {
	final MraidWebView view;

	TouchUpListener(MraidWebView owner) {
		view = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// The first finger lift sets touched and detaches this listener, so it acts once.
				// Returning false still lets the web view handle the touch.
				view.touched.set(true);
				view.setOnTouchListener(null);
				break;
		}
		return false;
	}
}
