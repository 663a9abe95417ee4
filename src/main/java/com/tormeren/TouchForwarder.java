/*
 * Touch listener that hands every event to the AdFrameView's own onTouchEvent and returns its
 * result, so that view decides whether the event is consumed.
 */
package com.tormeren;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener {
    final AdFrameView button;

    TouchForwarder(AdFrameView button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.button.onTouchEvent(event);
    }
}
