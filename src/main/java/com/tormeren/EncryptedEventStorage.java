/*
 * Wraps another event storage so that event URLs are kept encrypted and Base64 encoded. insert
 * encrypts the URL before handing the event down, peek decrypts it on the way out, and the
 * id-based calls pass straight through. Method, body, attempts and id are stored unchanged.
 */
package com.tormeren;

import com.ap.StringUtils;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Base64;

/**
 * EncryptedEventStorage - storage that encrypts event URLs and keeps the events
 * in another EventStorage.
 */
public final class EncryptedEventStorage implements EventStorage {
    EventStorage delegate;

    private String key;

    /**
     * Constructor.
     *
     * @param context           application context.
     * @param delegate EventStorage that used to store encrypted data.
     */
    public EncryptedEventStorage(@NonNull final Context context, @NonNull final EventStorage delegate) {
        this.delegate = delegate;
        // The key is the device's Settings.Secure ANDROID_ID joined with a fixed suffix, so stored
        // URLs can only be read back with the same device id.
        this.key = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "KEY_SUFFIX_PLACEHOLDER";
    }

    @Override
    public final void insert(@NonNull final StatsEvent event) {
        final String encodedUrl;

        // The URL bytes use the platform default charset, which matches the new String call in
        // peek.
        byte[] encrypted = StringUtils.crypt(event.url.getBytes(), key);
        encodedUrl = Base64.encodeToString(encrypted, Base64.DEFAULT);

        if (encodedUrl == null) {
            return;
        }

        delegate.insert(new StatsEvent(encodedUrl, event.method, event.body, event.attempts, event.id));
    }

    @Override
    public final boolean remove(final int id) {
        return delegate.remove(id);
    }

    @Override
    public final StatsEvent peek() {
        final StatsEvent encodedEvent = delegate.peek();
        String decodedUrl;

        if (encodedEvent == null) {
            return null;
        }

        // The same crypt call with the same key is used to undo the one in insert.
        decodedUrl =  new String(StringUtils.crypt(Base64.decode(encodedEvent.url, Base64.DEFAULT), key));
        return new StatsEvent(decodedUrl, encodedEvent.method, encodedEvent.body, encodedEvent.attempts, encodedEvent.id);
    }

    @Override
    public final void incrementAttempts(final int id) {
        delegate.incrementAttempts(id);
    }

    @Override
    public final void markFailed(final int id) {
        delegate.markFailed(id);
    }
}
