/*
 * Relays a dismiss from the window layout to the ad view. The view receives a DismissAnimTask that
 * wraps this listener, so the task can reach the dialog and its DragListener.
 */
package com.tormeren;

final class DialogDismissListener implements DismissListener {
    final DragListener callback;
    final AdDialog2 dialog;

    DialogDismissListener(AdDialog2 dialog, DragListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        this.dialog.view.dismiss(new DismissAnimTask(this));
    }
}
