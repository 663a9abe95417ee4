package com.tormeren;

import android.app.Activity;

final class ActivityCallback2 implements ActivityCallback {
    final InterstitialAd2 presenter;
    final Activity activity;

    ActivityCallback2(InterstitialAd2 presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Same as onDestroy: with a presenter, dismissal waits for the hide animation; otherwise
        // it finishes and sends 1 at once.
        if (presenter.presenter != null) {
            presenter.presenter.hideAnimated(presenter.contentView, new FinishRunnable(presenter, activity));
        } else {
            activity.finish();
            presenter.sendMessage(1);
        }
    }

    @Override
    public void onAdClicked() {
        // Sends message 0 before finishing, the reverse of the order in onClose.
        presenter.sendMessage(0);
        activity.finish();
    }

    @Override
    public void onError(Exception e) {
        presenter.sendMessage(2);
        Notifier.logException(e);
    }

    @Override
    public boolean canShow() {
        // Back presses are always consumed after message 4 is sent.
        presenter.sendMessage(4);
        return true;
    }
}
