/*
 * AdException subtype for a loaded ad that failed to prepare.
 */
package com.tormeren;

/**
 * A loaded ad could not be prepared.
 */
public class AdPrepareException extends AdException {

    public AdPrepareException(String message) {
        super(message);
    }
}
