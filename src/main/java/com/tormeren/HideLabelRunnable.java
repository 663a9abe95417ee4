/*
 * Runnable that calls collapse on the AdChoices view each time it runs, so it can be posted to
 * fold the label later.
 */
package com.tormeren;

/**
 * Folds the expanded AdChoices label back to the icon.
 */
final class HideLabelRunnable implements Runnable {

    final AdChoicesView view;

    HideLabelRunnable(AdChoicesView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.collapse();
    }
}
