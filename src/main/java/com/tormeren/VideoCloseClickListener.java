package com.tormeren;

import android.view.View;

/**
 * The close button of a video view: reports the close to the view's listener.
 */
final class VideoCloseClickListener implements View.OnClickListener {
    final VideoPlayerHost host;

    VideoCloseClickListener(VideoPlayerHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.baseEventsListener.onCloseClicked();
    }
}
