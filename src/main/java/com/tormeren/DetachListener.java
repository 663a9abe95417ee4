/*
 * Single-callback interface for a view's detach-from-window event.
 */
package com.tormeren;

public interface DetachListener {

    /**
     * Called when the view is detached from its window.
     */
    void onDetach();
}
