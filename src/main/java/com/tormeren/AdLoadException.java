/*
 * AdException subtype for a failure at load time.
 */
package com.tormeren;

/**
 * No ad could be loaded.
 */
public class AdLoadException extends AdException {

    public AdLoadException(String message) {
        super(message);
    }
}
