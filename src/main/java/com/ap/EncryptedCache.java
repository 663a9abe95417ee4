/*
 * Decorates another Cache by passing bytes through StringUtils.cipher, keyed by the device's
 * ANDROID_ID, on the way in and again on the way out. remove passes straight through to the
 * wrapped cache.
 */
package com.ap;

import com.tormeren.SecureRequest;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

public final class EncryptedCache extends CacheWrapper {

    /**
     * Static, so every instance uses the key read by the most recently built one.
     */
    private static String androidId;

    public EncryptedCache(Context context, Cache cache){
        super(cache);
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public final byte[] get(@NonNull SecureRequest request) {
        final byte[] data = super.get(request);
        // A miss stays null and is never passed to the cipher.
        if(data != null)
            return StringUtils.cipher(data, androidId);
        return null;
    }

    @Override
    public final void put(@NonNull SecureRequest request, @NonNull byte[] data) {
        super.put(request, StringUtils.cipher(data, androidId));
    }

    @Override
    public final boolean remove(@NonNull SecureRequest request) {
        return super.remove(request);
    }
}
