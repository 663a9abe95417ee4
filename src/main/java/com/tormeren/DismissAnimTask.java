/*
 * Runnable that closes the widget and then reports onDragEnd to the owner's callback, in that
 * order.
 */
package com.tormeren;

/**
 * Runs when the icon dropped off screen has finished its shrink animation: closes the widget like
 * DialogCloser, then reports the drag end, which frees the widget slot and reports onClosed.
 */
final class DismissAnimTask implements Runnable {
    final DialogDismissListener owner;

    DismissAnimTask(DialogDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdDialog2 dialog = owner.dialog;
        // dismissed is set without being checked first, so every run hides the window and calls
        // onDragEnd; only the unregister is guarded, by the null check.
        dialog.dismissed = true;
        dialog.layout.hide();
        if (dialog.receiver != null) {
            dialog.context.unregisterReceiver(dialog.receiver);
            dialog.receiver = null;
        }
        owner.callback.onDragEnd();
    }
}
