package com.tormeren;

/**
 * A network failure; the load is retried later.
 */
public class NetworkException extends AdException {
}
