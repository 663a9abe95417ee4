package com.tormeren;

/**
 * What a parser makes of a response: a creative or an error.
 */
public interface AdParseResult {
}
