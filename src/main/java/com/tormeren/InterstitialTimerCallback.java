/*
 * Each callback holds one presenter, and onCountdownFinished leaves the decision to
 * HtmlAdPresenter.addCloseButtonIfNeeded.
 */
package com.tormeren;

/**
 * Adds the overlay's close button when the close-delay countdown ends.
 */
final class InterstitialTimerCallback implements CountdownCallback {

    final HtmlAdPresenter presenter;

    InterstitialTimerCallback(HtmlAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCountdownFinished() {
        presenter.addCloseButtonIfNeeded();
    }
}
