/*
 * On a media error, reports event 89 and then closes through the listener; returning false makes
 * MediaPlayer also call its completion listener afterwards.
 */
package com.tormeren;

import android.media.MediaPlayer;

final class ErrorHandler implements MediaPlayer.OnErrorListener {
    final VideoEventHandler handler;
    final NativeViewListener listener;

    ErrorHandler(VideoEventHandler handler, NativeViewListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        handler.trackEvent(89);
        listener.onClose();
        return false;
    }
}
