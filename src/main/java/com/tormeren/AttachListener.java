/*
 * Single-callback interface for a view's attach-to-window event.
 */
package com.tormeren;

public interface AttachListener {

    /**
     * Called when the view is attached to a window.
     */
    void onAttach();
}
