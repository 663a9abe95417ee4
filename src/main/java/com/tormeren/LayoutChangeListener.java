/*
 * On every layout change it checks the owner's adChoiceAdded flag and adChoiceView, both held by
 * AdLoaderBase. Only when both are set does it re-align, so before the button exists the callback
 * does nothing.
 */
package com.tormeren;

import android.view.View;

/**
 * Keeps the AdChoices button in its corner whenever the container is laid out again.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {

    final AdLoaderBase owner;

    LayoutChangeListener(AdLoaderBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (owner.adChoiceAdded && owner.adChoiceView != null) {
            owner.alignAdChoiceView();
        }
    }
}
