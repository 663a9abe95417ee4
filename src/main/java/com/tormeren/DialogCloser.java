/*
 * Runnable that closes the widget once. It marks the dialog dismissed, hides its window, and
 * unregisters the receiver if one is set.
 */
package com.tormeren;

/**
 * Closes the floating widget from ApWidget.dismiss: hides the window and stops following
 * configuration changes. Runs at most once per dialog and reports nothing to the app.
 */
final class DialogCloser implements Runnable {
    final AdDialog2 dialog;

    DialogCloser(AdDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The dismissed flag turns later runs into no-ops, so hiding and unregistering happen only
        // once.
        if (!dialog.dismissed) {
            dialog.dismissed = true;
            dialog.layout.hide();
            if (dialog.receiver != null) {
                dialog.context.unregisterReceiver(dialog.receiver);
                // Nulling the field prevents a second unregisterReceiver call, which would throw
                // IllegalArgumentException.
                dialog.receiver = null;
            }
        }
    }
}
