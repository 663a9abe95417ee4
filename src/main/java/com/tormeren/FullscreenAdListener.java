/*
 * Receives callbacks from the fullscreen video ad and forwards each one to the controller as a
 * message code. On close or click, it restores the orientation the controller saved and finishes
 * the activity. On error, it logs the exception. canShow always allows showing.
 */
package com.tormeren;

import android.app.Activity;

final class FullscreenAdListener implements ActivityCallback {
    final Activity activity;
    final FullscreenAdController controller;

    FullscreenAdListener(FullscreenAdController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // The orientation is restored before finish(), so the activity that comes back does not
        // stay in forced landscape.
        this.activity.setRequestedOrientation(this.controller.originalOrientation);
        this.activity.finish();
        this.controller.sendMessage(1);
    }

    @Override
    public final void onAdClicked() {
        this.activity.setRequestedOrientation(this.controller.originalOrientation);
        this.activity.finish();
        this.controller.sendMessage(0);
    }

    @Override
    public final void onError(Exception exc) {
        Notifier.logException(exc);
        this.controller.sendMessage(2);
    }

    @Override
    public final boolean canShow() {
        this.controller.sendMessage(4);
        return true;
    }
}
