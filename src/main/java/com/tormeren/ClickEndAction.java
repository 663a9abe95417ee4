/*
 * Runnable that hands a finished tap to the frame's click listener.
 */
package com.tormeren;

/**
 * Runs when the icon's hide animation after a tap ends, and hands the tap to the frame's click
 * listener.
 */
final class ClickEndAction implements Runnable {
    final AdFrameView frame;

    ClickEndAction(AdFrameView frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, so if it was cleared before then the tap is
        // dropped.
        if (frame.clickListener != null) {
            frame.clickListener.onTap();
        }
    }
}
