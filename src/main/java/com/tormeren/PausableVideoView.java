/*
 * Keeps a package-visible playing flag in step with the last start, resume, pause or stop call on
 * the platform video view, then lets the base class do the work.
 */
package com.tormeren;

import android.content.Context;
import android.widget.VideoView;

public final class PausableVideoView extends VideoView {

    public PausableVideoView(Context context) {
        super(context);
    }

    /**
     * Only the four overrides below write this, so it reflects the last requested state rather
     * than anything the player reports.
     */
    boolean playing = false;

    @Override
    public final void stopPlayback() {
        playing = false;
        super.stopPlayback();
    }

    @Override
    public final void start() {
        playing = true;
        super.start();
    }

    @Override
    public final void pause() {
        playing = false;
        super.pause();
    }

    @Override
    public final void resume() {
        playing = true;
        super.resume();
    }
}
