/*
 * Turns a tap on an AdWebView2 into AdWebView2.performAdClick, but only when the finger is still
 * inside the view when lifted. DOWN resets the inside flag, each MOVE recomputes it with
 * Utils.isTouchInside, and UP acts on the last value.
 */
package com.tormeren;

import com.ap.Utils;
import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener
        implements View.OnTouchListener {
    final AdWebView2 webView;
    private boolean touchInside;
    AdTouchListener( final AdWebView2 adWebView) {
        super();
        this.webView = adWebView;
        this.touchInside = true;
    }

    @Override  // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each press starts inside, so a tap after an earlier drag out still clicks.
                this.touchInside = true;
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if(this.touchInside) {
                    AdWebView2.performAdClick(this.webView);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                this.touchInside = Utils.isTouchInside(this.webView, event);
                // Returning true consumes the move so the page does not scroll. DOWN and UP return
                // false so the WebView still receives them.
                return true;
            }
            default: {
                return false;
            }
        }
        return false;
    }
}
