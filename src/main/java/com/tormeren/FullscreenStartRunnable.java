package com.tormeren;

import android.app.Activity;

final class FullscreenStartRunnable implements Runnable {
    final Activity activity;
    final FullscreenAdController controller;

    FullscreenStartRunnable(FullscreenAdController fullscreenAdController, Activity activity2) {
        this.controller = fullscreenAdController;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.controller.onCreate(this.activity);
    }
}
