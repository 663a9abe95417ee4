/*
 * Scrambles bytes with a cycling XOR key and writes strings as lowercase hex of the result. crypt
 * does all the work; the other methods call it or encode.
 */
package com.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.charset.Charset;

/**
 * Key-based scrambling of stored data and names. Bytes are XORed with the key's UTF-8 bytes in a
 * cycle, so applying the same key twice gives the input back, and the result is the same in every
 * process (rows and files written earlier can be read back after a restart). Names are the hex
 * form of the scrambled bytes, so they hold only [0-9a-f] and are safe as SQL table and file names.
 */
public final class StringUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringUtils() {
    }

    /**
     * XORs each byte with key byte i % length. A null or empty key gives an unchanged copy.
     */
    @NonNull
    public static byte[] crypt(@NonNull byte[] data, @Nullable String key) {
        // Cloning first leaves the caller's array untouched in every case, including the early
        // return.
        byte[] out = data.clone();
        if (key == null || key.isEmpty()) {
            return out;
        }
        byte[] k = key.getBytes(UTF_8);
        for (int i = 0; i < out.length; i++) {
            // The key bytes repeat: with a 2-byte key, data bytes 0, 1 and 2 use key bytes 0, 1
            // and 0. XOR undoes itself, so running crypt again with the same key restores the
            // data.
            out[i] = (byte) (out[i] ^ k[i % k.length]);
        }
        return out;
    }

    /**
     * Same as crypt.
     */
    @NonNull
    public static byte[] cipher(@NonNull byte[] data, @Nullable String key) {
        return crypt(data, key);
    }

    /**
     * Lowercase hex of crypt applied to the UTF-8 bytes of s.
     */
    @NonNull
    public static String encode(@NonNull String s, @Nullable String key) {
        byte[] bytes = crypt(s.getBytes(UTF_8), key);
        // Two hex chars per UTF-8 byte, so a character that takes 3 bytes yields 6 chars.
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift removes sign extension: byte -1 (0xff) gives HEX[15] twice,
            // "ff", and never a negative index.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Same as encode.
     */
    @NonNull
    public static String cipher(@NonNull String s, @Nullable String key) {
        return encode(s, key);
    }

    /**
     * Same as encode.
     */
    @NonNull
    public static String buildTableName(@NonNull String s, @Nullable String key) {
        return encode(s, key);
    }
}
