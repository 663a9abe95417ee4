/*
 * Links the ad's outcome to the hosting activity: each outcome ends the activity and sends
 * InterstitialController a numeric message code.
 */
package com.tormeren;

import android.app.Activity;

final class InterstitialCallback implements ActivityCallback {

    final InterstitialController controller;
    final Activity activity;

    InterstitialCallback(InterstitialController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // With a presenter, the container animates out and FinishRunnable ends the activity
        // afterwards; without one, the activity finishes at once.
        if (controller.presenter != null) {
            controller.presenter.hideAnimated(controller.factory.getContainer(), new FinishRunnable(controller, activity));
        } else {
            activity.finish();
            controller.sendMessage(1);
        }
    }

    @Override
    public final void onAdClicked() {
        activity.finish();
        controller.sendMessage(0);
    }

    @Override
    public final void onError(Exception e) {
        activity.finish();
        controller.sendMessage(2);
        e.printStackTrace();
    }

    @Override
    public final boolean canShow() {
        // Sends code 4 and always allows showing.
        controller.sendMessage(4);
        return true;
    }
}
