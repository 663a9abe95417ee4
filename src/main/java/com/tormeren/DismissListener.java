/*
 * Single-callback interface with no arguments and no result.
 */
package com.tormeren;

/**
 * Called by the floating window's touch listener when the icon is dropped off screen.
 */
public interface DismissListener {
    void onDismiss();
}
