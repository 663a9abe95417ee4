/*
 * One Random instance is shared by all calls, and each position has 62 possible characters.
 */
package com.tormeren;

import java.util.Random;

/**
 * Random names for downloaded cache files.
 */
final class RandomUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    private RandomUtil() {
    }

    /**
     * n characters drawn from [A-Za-z0-9].
     */
    static String randomString(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            // Each position is drawn independently, so two names can repeat. An n of 0 gives an
            // empty string, and a negative n makes the StringBuilder constructor throw.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
