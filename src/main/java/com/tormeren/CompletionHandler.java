/*
 * When playback completes, stops the player and reports event 99 to the handler; if stop throws
 * IllegalStateException, that exception is dropped and nothing is reported.
 */
package com.tormeren;

import android.media.MediaPlayer;

final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    final VideoEventHandler handler;

    CompletionHandler(VideoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.stop();
            handler.trackEvent(99);
        } catch (IllegalStateException e) {
        }
    }
}
