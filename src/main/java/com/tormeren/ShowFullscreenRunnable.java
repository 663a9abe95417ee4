package com.tormeren;

import android.app.Activity;

final class ShowFullscreenRunnable implements Runnable {
    final Activity activity;
    final FullscreenAdController controller;

    ShowFullscreenRunnable(FullscreenAdController fullscreenAdController, Activity activity2) {
        this.controller = fullscreenAdController;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.controller.enterFullscreen(this.activity);
    }
}
