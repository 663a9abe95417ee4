/*
 * Single-callback interface for a close button press.
 */
package com.tormeren;

public interface CloseCallback {

    /**
     * Called when the close button is clicked.
     */
    void onClose();
}
