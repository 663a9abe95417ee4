package com.tormeren;

import com.ap.Utils;
import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener
        implements View.OnTouchListener {
    final AdWebView2 webView;
    private boolean dragging;
    AdTouchListener( final AdWebView2 adWebView) {
        super();
        this.webView = adWebView;
        this.dragging = true;
    }

    @Override  // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case 0: {
                // Each press starts inside, so a tap after an earlier drag out still clicks.
                this.dragging = true;
                return false;
            }
            case 1: {
                if(this.dragging) {
                    AdWebView2.performAdClick(this.webView);
                }
                break;
            }
            case 2: {
                this.dragging = Utils.isTouchInside(this.webView, event);
                return true;
            }
            default: {
                return false;
            }
        }
        return false;
    }
}
