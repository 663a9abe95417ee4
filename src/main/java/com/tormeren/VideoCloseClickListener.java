package com.tormeren;

import android.view.View;

final class VideoCloseClickListener implements View.OnClickListener {
    final VideoPlayerView controller;

    VideoCloseClickListener(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    public final void onClick(View view) {
        this.controller.stopVideo();
        this.controller.eventsListener.onCloseClicked();
    }
}
