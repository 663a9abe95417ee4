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
    public final void onLoaded() {
        if (controller.closeButton != null) {
            controller.closeButton.hideAnimated(controller.presenter.getView(), new CloseAnimationListener(this));
        } else {
            activity.finish();
            controller.sendMessage(1);
        }
    }

    @Override
    public final void onDismissed() {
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
    public final boolean onBackPressed() {
        controller.sendMessage(4);
        return true;
    }
}
