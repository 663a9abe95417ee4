/*
 * Handles a tap on the ad bubble. It reports the bubble's center and the view's average color to
 * the DragListener, marks the dialog dismissed, hides its window and unregisters any receiver.
 */
package com.tormeren;

import android.graphics.PointF;

final class DialogTapListener implements AdClickListener {
    final int size;
    final DragListener callback;
    final AdDialog2 dialog;

    DialogTapListener(AdDialog2 dialog, int size, DragListener callback) {
        this.dialog = dialog;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public final void onTap() {
        PointF center = new PointF(this.dialog.layout.layoutParams.x,
                this.dialog.layout.layoutParams.y);
        // The layout x and y mark the top-left corner, so adding half the size gives the center.
        // Example: x 100, size 150 gives 175; integer division drops odd halves.
        center.x += this.size / 2;
        center.y += this.size / 2;
        this.callback.onDrag(center, this.dialog.view.getAverageColor());
        this.dialog.dismissed = true;
        this.dialog.layout.hide();
        if (this.dialog.receiver != null) {
            this.dialog.context.unregisterReceiver(this.dialog.receiver);
            // Cleared so a later tap does not unregister the same receiver twice.
            this.dialog.receiver = null;
        }

    }
}
