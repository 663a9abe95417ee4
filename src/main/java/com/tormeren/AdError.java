package com.tormeren;

/**
 * A response that the server sent in place of an ad.
 */
public class AdError implements AdParseResult {
}
