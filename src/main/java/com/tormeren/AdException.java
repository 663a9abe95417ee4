/*
 * Checked base exception for ad failures; its subclasses name the stage at which the failure
 * happened.
 */
package com.tormeren;

/**
 * An ad could not be loaded, prepared or shown.
 */
public class AdException extends Exception {

    public AdException() {
    }

    public AdException(String message) {
        super(message);
    }
}
