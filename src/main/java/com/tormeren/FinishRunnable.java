/*
 * Finishes the activity first and only then sends message 1 to the presenter, so the message
 * follows the finish request.
 */
package com.tormeren;

import android.app.Activity;

final class FinishRunnable implements Runnable {
    final MessengerEvent presenter;
    final Activity activity;

    FinishRunnable(MessengerEvent presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        presenter.sendMessage(1);
    }
}
