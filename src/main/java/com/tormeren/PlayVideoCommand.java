/*
 * Carries the video URL; getType returns 4 to mark this kind of action.
 */
package com.tormeren;

/**
 * Plays a video.
 */
final class PlayVideoCommand extends AdAction {

    final String url;

    PlayVideoCommand(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return 4;
    }
}
