/*
 * A Runnable that, when run, hands window.layoutParams to window.windowManager.updateViewLayout
 * for window.adView. It does nothing if adView is null by that time, and it keeps only the window
 * reference.
 */
package com.tormeren;

/**
 * Applies the window's current layout parameters to the shown icon, after a rotation moved it.
 */
final class WindowLayoutUpdater implements Runnable {
    final WidgetWindow window;

    WindowLayoutUpdater(WidgetWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        // Nothing to move when the icon was hidden in the meantime.
        if (window.adView != null) {
            window.windowManager.updateViewLayout(window.adView, window.layoutParams);
        }
    }
}
