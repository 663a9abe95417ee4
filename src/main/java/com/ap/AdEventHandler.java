/*
 * Turns the numeric event code in each Message's arg1 into callbacks on one ApEventsListener,
 * running them on whatever Looper the handler was built with.
 */
package com.ap;

import com.tormeren.ApEventsListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AdEventHandler extends Handler {

    final ApEventsListener listener;

    AdEventHandler (Looper looper, ApEventsListener listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only arg1 is read. Code 0 fires two callbacks in order, click and then
        // leave-application, and any unknown code is dropped silently.
        switch (msg.arg1) {
            case 0:
                listener.onClicked();
                listener.onLeaveApplication();
                break;
            case 1:
                listener.onClosed();
                break;
            case 3:
                listener.onOpened();
                break;
            case 2:
                listener.onFailed("Internal error");
                break;
            default:
                break;
        }
    }
}
