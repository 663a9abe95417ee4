/*
 * Shared views are built in phases. addControls creates muteButton, progressTextView and
 * contentBar; later, onTimerTick and onPlaybackComplete add closeButton and endCard; release and
 * hideControls take them down. setVastBaseEventsListener must run first, because onClick,
 * onLoaded, onRedirect and onPlaybackComplete use baseEventsListener without a null check.
 * Children stack in the order they are added, so later buttons and the end card sit above the
 * player.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base view of a video ad: a subclass adds the player (VideoPlayerView plays the file natively,
 * RichMediaView runs a VPAID creative), then this view adds the mute toggle, the remaining-time
 * text and the content bar above it. The close button comes after the close delay or the skip
 * offset, and the end card when the video ends. Events go to the controller's VastEventsListener.
 * The view is its close button's click listener and its content bar's listener.
 */
public abstract class VideoPlayerHost extends RelativeLayout
        implements View.OnClickListener, ContentBarListener {
    /**
     * Orientation the ad runs in; VideoController sets -1 (any) for full screen ads.
     */
    int requestedOrientation = -1;
    float density;
    /**
     * Duration of the video in ms, once the player knows it.
     */
    long videoDuration;
    /**
     * True while the mute toggle is on.
     */
    boolean toggled;
    /**
     * The mute toggle's listener: the controller's VastEventsListener.
     */
    VastEventsListener toggleListener;
    final VideoAd ad;
    /**
     * The controller-side listener for close, completion, end card and content bar events; it is
     * set together with toggleListener.
     */
    VastEventsListener baseEventsListener;
    ImageButton muteButton;
    TextView progressTextView;
    /**
     * Stays null until showCloseButton first runs; once set, it stops a second button from being
     * added.
     */
    ImageButton closeButton;
    /**
     * Stays null when the bar mode is 0, when the ad has no content bar, or when building the bar
     * failed.
     */
    ContentBarWebView contentBar;
    /**
     * Created at most once, on the first playback completion of an ad that has an end card.
     */
    EndCardWebView endCard;

    public VideoPlayerHost(Context context, VideoAd ad) {
        super(context);
        this.ad = ad;
        this.density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.BLACK);
    }

    public abstract void onVideoStarted();

    public abstract void onVideoPaused();

    public abstract void onVideoEnded();

    /**
     * Stops the player and frees it.
     */
    public abstract void destroyWebView();

    /**
     * Remaining play time in ms.
     */
    public abstract int getRemainVideoTime();

    /**
     * Video duration in ms.
     */
    public abstract int getVideoDuration();

    protected abstract RelativeLayout.LayoutParams getProgressTextViewParams();

    /**
     * Both fields get the same object, so the mute toggle and the other controls report to one
     * listener.
     */
    public final void setVastBaseEventsListener(VastEventsListener listener) {
        this.baseEventsListener = listener;
        this.toggleListener = listener;
    }

    /**
     * Adds the controls above the player; subclasses call it once their player view is added.
     */
    final void addControls() {
        // 32 dp buttons and 3 dp margins, converted to pixels for this screen.
        int size = Utils.dpToPxRounded(getContext(), 32);
        int margin = Utils.dpToPxRounded(getContext(), 3);
        Drawable soundOn = getResources().getDrawable(android.R.drawable.ic_lock_silent_mode_off);
        muteButton = new ImageButton(getContext());
        muteButton.setBackground(soundOn);
        muteButton.setOnClickListener(new ToggleClickListener(this, muteButton, soundOn));
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(size, size);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        muteParams.leftMargin = margin;
        muteParams.topMargin = margin;
        addView(muteButton, muteParams);

        progressTextView = new TextView(getContext());
        progressTextView.setTextColor(Color.WHITE);
        addView(progressTextView, getProgressTextViewParams());

        // Content bar mode 0 shows no bar.
        if (ad.getAdParams().contentBarMode != 0 && ad.getContentBar() != null) {
            try {
                contentBar = new ContentBarWebView(getContext(), ad.getAdParams(), ad.getContentBar(),
                        this);
            } catch (NullPointerException e) {
                // The bar has neither a page nor an image with a link: no bar.
                contentBar = null;
            }
            if (contentBar != null) {
                // Full width, contentBarHeight dp tall (for example 50 dp is 100 px at density 2)
                // and pinned to the bottom. It is added last, so it draws over the player.
                RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPxRounded(getContext(), ad.getAdParams().contentBarHeight));
                barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                addView(contentBar, barParams);
            }
        }
    }

    /**
     * One timer tick: shows the remaining seconds and, once the close delay (if addClose) or the
     * skip offset (if skippable) has passed, the close button.
     *
     * @param elapsed time the timer ran so far, in ms
     */
    void onTimerTick(long elapsed) {
        int remaining = getRemainVideoTime();
        // Seconds are rounded up: 1500 ms gives (1500 + 999) / 1000 = 2, 1000 ms gives 1, and 1 ms
        // gives 1. At 0 or below, the text is cleared.
        progressTextView.setText(remaining > 0 ? TimeUtils.formatDuration((remaining + 999) / 1000) : "");
        // Either condition is enough. Both delays are compared with elapsed directly, so they are
        // in ms; with a close delay of 5000, the tick at elapsed 5000 shows the button.
        if ((ad.getAdParams().showClose && elapsed >= ad.getCloseDelay())
                || (ad.isSkipable() && elapsed >= ad.getSkipableOffset())) {
            showCloseButton();
        }
    }

    /**
     * The close button, once; the local close icon if one was downloaded.
     */
    final void showCloseButton() {
        // Ticks call this repeatedly, and once the button exists every later call returns here
        // without doing anything.
        if (closeButton != null) {
            return;
        }
        int size = Utils.dpToPxRounded(getContext(), 32);
        closeButton = new ImageButton(getContext());
        Bitmap icon = null;
        if (ad.getCloseIconLocalPath() != null) {
            // decodeFile returns null when the file is missing or is not an image, which falls
            // back to the platform close icon below.
            icon = BitmapFactory.decodeFile(ad.getCloseIconLocalPath());
        }
        if (icon != null) {
            closeButton.setBackground(new BitmapDrawable(getResources(), icon));
        } else {
            closeButton.setBackground(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        }
        // Going through createCloseClickListener lets a subclass override what a click does.
        closeButton.setOnClickListener(createCloseClickListener());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        addView(closeButton, closeParams);
    }

    /**
     * What the close button does: this view reports the close (onClick).
     */
    View.OnClickListener createCloseClickListener() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only reports the close; playback is not stopped here.
        baseEventsListener.onCloseClicked();
    }

    /**
     * The video has ended: the end card (if the VAST has one) covers the player, the close button
     * comes on top, and the listener learns the video completed and that an end card shows.
     */
    void onPlaybackComplete() {
        onVideoEnded();
        // The endCard check keeps a repeated completion from adding a second end card.
        if (ad.getEndCard() != null && endCard == null) {
            endCard = new EndCardWebView(this, ad, baseEventsListener);
            addView(endCard);
        }
        showCloseButton();
        // showCloseButton has just made sure the button exists, so this is never null, and
        // bringing it to the front keeps it above the end card added just before.
        closeButton.bringToFront();
        baseEventsListener.onVideoCompleted();
        if (endCard != null) {
            // Runs only when an end card exists, so an ad without one gets no end card scheduling.
            baseEventsListener.scheduleEndCard();
        }
    }

    /**
     * Frees the web views and the player. Safe to call again.
     */
    void release() {
        if (endCard != null) {
            // Each web view stops loading before it is destroyed. The fields are then nulled so a
            // later call skips them, while destroyWebView runs on every call.
            endCard.stopLoading();
            endCard.destroy();
            endCard = null;
        }
        if (contentBar != null) {
            contentBar.stopLoading();
            contentBar.destroy();
            contentBar = null;
        }
        destroyWebView();
    }

    void hideControls() {
        // The null checks cover a call made before addControls has run.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
        if (progressTextView != null) {
            progressTextView.setVisibility(View.GONE);
        }
    }

    void play() {
        onVideoStarted();
    }

    void pause() {
        onVideoPaused();
    }

    /**
     * The content bar's page failed: the bar is removed.
     */
    @Override
    public void onFailed() {
        // The bar is only taken out of the layout; the field stays set, so release still stops and
        // destroys it.
        if (contentBar != null) {
            removeView(contentBar);
        }
    }

    @Override
    public void onLoaded() {
        // The bar counts as shown only once its page has loaded.
        baseEventsListener.onContentBarShown();
    }

    /**
     * A click in the content bar: the target opens and the click is reported.
     */
    @Override
    public void onRedirect(AdAction action) {
        // The target is opened before the click is reported.
        IntentLauncher.execute(getContext(), action);
        baseEventsListener.onContentBarClicked();
    }
}
