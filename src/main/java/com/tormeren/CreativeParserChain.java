package com.tormeren;

import android.support.annotation.NonNull;

/**
 * Tries each parser in turn on one response and returns the first creative or server error found,
 * or null when no parser yields either.
 */
public final class CreativeParserChain implements AdParserChain {

  @NonNull
  private CreativeParser[] parsers;

  public CreativeParserChain(@NonNull CreativeParser[] parsers) {
    this.parsers = parsers;
  }

  @Override
  public AdParseResult parse(byte[] input) {
    Object data = null;
    for (CreativeParser parser : parsers) {
      // The first parser that decodes the input fixes the data object, and later parsers reuse it
      // without decoding again. For example, if A decodes and neither accepts nor maps the data to
      // an error, B is handed A's decoded data.
      if (data == null) {
        data = parser.parse(input);
      }
      if (data != null) {
        if (parser.isValid(data)) {
          // Data decoded and this parser handles it. Create creative and return it.
          AdCreative adCreative = parser.parse(data);
          if (adCreative != null) {
            return adCreative;
          }
        }
        // Runs when the data is not valid for this parser, or when it is valid but building the
        // creative returned null.
        AdError error = parser.parseError(data);
        if (error != null) {
          return error;
        }
      }
    }
    return null;
  }
}
