/*
 * Callback for a tap on the floating widget icon.
 */
package com.tormeren;

/**
 * Receives a tap on the floating widget icon, once its hide animation has finished.
 */
public interface AdClickListener {
    void onTap();
}
