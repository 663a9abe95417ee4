package com.tormeren;

import android.app.Activity;

/**
 * Runs after the hide animation. It finishes the activity, then sends message 1.
 */
final class FinishRunnable implements Runnable {
    final InterstitialAd2 presenter;
    final Activity activity;

    FinishRunnable(InterstitialAd2 presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        presenter.sendMessage(1);
    }
}
