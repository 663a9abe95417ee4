package com.tormeren;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One creative format: decode bytes, check the decoded data is its own, then build a creative or
 * find an error.
 */
public interface CreativeParser<PD> {

    // Decode raw bytes; null if decoding fails.
    @Nullable
    PD parse(@NonNull byte[] input);

    // Whether this parser handles the decoded data.
    boolean isValid(@NonNull Object data);

    // Parse data to error.
    @Nullable
    AdError parseError(@NonNull Object data);

    // Create from decoded data.
    @Nullable
    AdCreative parse(@NonNull PD data);
}
