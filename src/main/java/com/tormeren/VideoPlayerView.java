/*
 * Plays a video ad in a VideoView subclass that fills the host layout. The source is the
 * downloaded local path when VideoAd has one, and otherwise the parsed web URL. The constructor
 * registers this object as the view's prepared, completion, error and touch listener, so
 * MediaPlayer callbacks drive the flow. Prepare records the duration and starts playback,
 * completion reports a "complete" event, errors report failure, and a finger lift reports a
 * click-through. setVastEventsListener must run before any of these callbacks, because they call
 * eventsListener without a null check.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Video view that plays the media file natively: the downloaded file if there is one, else the
 * web URL. Starts once prepared; a tap on the video is the click-through; the play button pauses
 * and resumes.
 */
public final class VideoPlayerView extends VideoPlayerHost implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnTouchListener {
    PausableVideoView videoView;
    VastEventsListener eventsListener;
    ImageButton playButton;

    public VideoPlayerView(Context context, VideoAd videoAd) {
        super(context, videoAd);
        videoView = new PausableVideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnTouchListener(this);
        // The local copy is preferred when present. It is passed as a path string, while the web
        // URL goes through Uri.parse.
        if (videoAd.getDownloadedVideoLocalUri() != null) {
            videoView.setVideoPath(videoAd.getDownloadedVideoLocalUri());
        } else {
            videoView.setVideoURI(Uri.parse(videoAd.getVideoWebUrl()));
        }
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The video is added before addControls and the play button, and RelativeLayout draws
        // children in the order they were added, so those controls appear on top of it.
        addView(videoView, videoParams);
        addControls();

        // size is also the left margin, so the button sits one button width plus 6 dp from the
        // left edge and 3 dp from the top.
        int size = Utils.dpToPxRounded(context, 32);
        playButton = new ImageButton(context);
        // It starts with the pause icon because onPrepared starts playback by itself. The icon
        // shows the action a tap will take.
        playButton.setBackgroundResource(android.R.drawable.ic_media_pause);
        playButton.setOnClickListener(new PlayToggleClickListener(this));
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(size, size);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        playParams.leftMargin = size + Utils.dpToPxRounded(context, 6);
        playParams.topMargin = Utils.dpToPxRounded(context, 3);
        addView(playButton, playParams);
    }

    /**
     * Keeps a local reference for the player buttons and also hands the listener to the base class.
     */
    public final void setVastEventsListener(VastEventsListener listener) {
        // Both references must be the same listener. onCompletion, onError and onTouch use
        // eventsListener directly, so set it before the video prepares.
        eventsListener = listener;
        super.setVastBaseEventsListener(listener);
    }

    /**
     * Pauses the player before the close is reported, so that the remaining time read then is what
     * is left to play; release() stops the player afterwards.
     */
    void stopVideo() {
        videoView.pause();
    }

    @Override
    View.OnClickListener createCloseClickListener() {
        return new VideoCloseClickListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // getDuration is in milliseconds and goes into the base-class field that getVideoDuration
        // and getRemainVideoTime read. Before this runs, they see whatever that field already
        // held.
        videoDuration = mediaPlayer.getDuration();
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The base-class completion handling runs before the "complete" event is added.
        onPlaybackComplete();
        eventsListener.addEvent("complete", 1);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        eventsListener.onFailure();
        // Returning true suppresses VideoView's own error dialog and the onCompletion call that
        // follows it, so the failure is reported only through onFailure.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger lift counts, so one tap gives one click-through rather than one per
        // down, move and up event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            eventsListener.onClickThrough();
        }
        // Every event is consumed, so the VideoView's own touch handling never runs.
        return true;
    }

    @Override
    public final void onVideoStarted() {
        // Resumes from the paused position and swaps the icon back to pause. onVideoPaused does
        // the reverse, so the icon always shows the action opposite to the current state.
        videoView.start();
        playButton.setBackgroundResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public final void onVideoPaused() {
        videoView.pause();
        playButton.setBackgroundResource(android.R.drawable.ic_media_play);
    }

    @Override
    public final void onVideoEnded() {

    }

    @Override
    public final void destroyWebView() {
        // stopPlayback releases the MediaPlayer, so this view cannot play again without a new
        // source.
        videoView.stopPlayback();
    }

    @Override
    void hideControls() {
        super.hideControls();
        // GONE rather than INVISIBLE, so the button takes no layout space once the base controls
        // are hidden.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public final int getRemainVideoTime() {
        // The result is clamped at zero because the position can pass the stored duration at the
        // end. For example, duration 15000 and position 15020 give 0, not -20.
        return Math.max(0, getVideoDuration() - videoView.getCurrentPosition());
    }

    @Override
    public final int getVideoDuration() {
        // Narrowing the long to int is exact for any duration below Integer.MAX_VALUE ms, which is
        // about 24.8 days.
        return (int) videoDuration;
    }

    @Override
    protected final RelativeLayout.LayoutParams getProgressTextViewParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Leaves room for the close button at the top right.
        layoutParams.rightMargin = Utils.dpToPxRounded(getContext(), 40);
        // 3.0F * density is 3 dp, truncated toward zero. For example, this gives 9 px at density
        // 3.0.
        layoutParams.topMargin = (int) (3.0F * density);
        return layoutParams;
    }
}
