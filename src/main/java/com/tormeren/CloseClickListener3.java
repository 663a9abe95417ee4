package com.tormeren;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {
    final VideoPlayerView controller;

    CloseClickListener3(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    public final void onClick(View view) {
        this.controller.stopVideo();
        this.controller.eventsListener.onCloseClicked();
    }
}
