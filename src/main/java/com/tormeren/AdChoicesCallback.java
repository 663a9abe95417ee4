/*
 * Single-method callback for clicks on the expanded AdChoices label.
 */
package com.tormeren;

/**
 * Told when the expanded AdChoices label is clicked.
 */
public interface AdChoicesCallback {

    void onAdChoicesClick();
}
