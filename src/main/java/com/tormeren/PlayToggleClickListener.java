/*
 * Chooses pause or play from the video view's playing flag. It only forwards the click to
 * eventsListener and never changes the playing state itself.
 */
package com.tormeren;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * play button click
 */
final class PlayToggleClickListener implements OnClickListener {
    final VideoPlayerView controller;

    PlayToggleClickListener(VideoPlayerView controller) {
        this.controller = controller;
    }

    public final void onClick(View view) {
        if (controller.videoView.playing) {
            controller.eventsListener.onPauseClicked();
        } else {
            controller.eventsListener.onPlayClicked();
        }
    }
}
