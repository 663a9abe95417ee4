package com.tormeren;

import android.view.MotionEvent;
import android.view.View;

final class TagAdTouchListener implements View.OnTouchListener {

    final TagAdView host;

    TagAdTouchListener(TagAdView host) {
        this.host = host;
    }

    // Swallows move events so the ad cannot be scrolled
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_MOVE is consumed, so taps still reach the web view.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

}
