/*
 * Runnable posted from onPause that calls the controller's onCreate again on the main thread, for
 * the same activity.
 */
package com.tormeren;

import android.app.Activity;

final class FullscreenStartRunnable implements Runnable {
    final Activity activity;
    final FullscreenAdController controller;

    FullscreenStartRunnable(FullscreenAdController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.controller.onCreate(this.activity);
    }
}
