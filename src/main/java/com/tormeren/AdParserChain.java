/*
 * Parser contract: one call maps a raw response body to a creative, an error or null.
 */
package com.tormeren;

/**
 * Turns a response body into a creative or an error; null when nothing matches.
 */
public interface AdParserChain {

    AdParseResult parse(byte[] input);
}
