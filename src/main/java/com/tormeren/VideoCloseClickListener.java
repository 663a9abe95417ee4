/*
 * Close handler that stops the player view's video first and only then reports onCloseClicked to
 * the view's eventsListener.
 */
package com.tormeren;

import android.view.View;

final class VideoCloseClickListener implements View.OnClickListener {
    final VideoPlayerView playerView;

    VideoCloseClickListener(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    public final void onClick(View view) {
        this.playerView.stopVideo();
        this.playerView.eventsListener.onCloseClicked();
    }
}
