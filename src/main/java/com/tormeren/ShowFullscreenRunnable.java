/*
 * Runnable that the controller passes to the banner presenter's showAnimated. When run, it calls
 * enterFullscreen for the same activity.
 */
package com.tormeren;

import android.app.Activity;

final class ShowFullscreenRunnable implements Runnable {
    final Activity activity;
    final FullscreenAdController controller;

    ShowFullscreenRunnable(FullscreenAdController fullscreenAdController, Activity activity) {
        this.controller = fullscreenAdController;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.controller.enterFullscreen(this.activity);
    }
}
