/*
 * Immutable pair of a widget icon's image and the attention animation it plays.
 */
package com.tormeren;

/**
 * One widget icon: its picture as a PNG data URI and the attention animation PulseRunnable plays
 * on it (0 scale, 1 alpha, 2 rotate).
 */
final class AdSettings {
    final String image;
    final int animationType;

    AdSettings(String image, int animationType) {
        this.image = image;
        this.animationType = animationType;
    }
}
