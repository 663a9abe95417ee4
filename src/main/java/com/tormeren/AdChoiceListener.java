/*
 * Passes an AdChoices click on to the owning container, which decides how the dialog is shown.
 */
package com.tormeren;

/**
 * Opens the AdChoices dialog of the container that holds the AdChoices button.
 */
final class AdChoiceListener implements AdChoicesCallback {

    final AdLoaderBase owner;

    AdChoiceListener(AdLoaderBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdChoicesClick() {
        owner.showAdChoiceDialog();
    }
}
