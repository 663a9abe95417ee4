/*
 * Unchecked, so callers need not declare it; the message is always the same.
 */
package com.tormeren;

/**
 * The SDK was used before ApSdk.init.
 */
public class NotInitializedException extends IllegalStateException {

    public NotInitializedException() {
        super("ApSdk.init has not been called");
    }
}
