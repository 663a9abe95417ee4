/*
 * Drives an image banner's life inside an AdSession. show attaches the click listener, schedules
 * the refresh and clickable-delay tasks on one Handler, fades the view in and records impressions.
 * destroy clears the image, tears down the container and drops every pending task.
 * BannerClickListener and the scheduled tasks read this controller's handler, ad and listener
 * fields, so they all share its state.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ad controller that implements Ad behavior.
 *
 */
public final class BannerController extends AdController<ImageBannerView, BannerAd> {

    /**
     * Handler for the view
     */
    Handler handler = new Handler();

    /**
     * Constructor for {@link BannerController} class.
     *
     * @param container     host container for the banner
     * @param view          with the ad
     * @param ad           creative with the data
     * @param listener external observer to track that important events happened.
     */
    public BannerController(AdSession container, ImageBannerView view, final BannerAd ad, AdControllerCallback listener) {
        super(container, view, ad, listener);
    }

    /**
     * Method to start Ad. Only after calling this method Ad is showing on
     * screen.
     *
     * @return true if Ad was showed on screen.
     */
    @Override
    public final boolean show() {
        view.setOnClickListener(new BannerClickListener(this));

        int refreshTime = ad.getRefreshTime();
        // A refresh time of zero or less disables periodic refresh. Otherwise the seconds become
        // milliseconds, so 15 gives a 15000 ms delay.
        if (refreshTime > 0) {
            handler.postDelayed(new RefreshTask(this), refreshTime * 1000);
        }

        // Unlike the refresh time, the clickable delay is already in milliseconds and is posted as
        // is.
        handler.postDelayed(new ClickableDelayTask(this), ad.getClickableDelayMills());

        container.addView(view);
        // The view fades from fully transparent to opaque over 1.2 seconds.
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1200);
        view.startAnimation(fadeInAnimation);

        container.showAdChoiceButton(1);
        if (ad.getClosableDelay() > 0) {
            container.addTimer(2, (int) (ad.getCloseDelay() / 1000), new CloseTimerCallback(this));
        }

        // Impressions are recorded only when the listener allows showing, yet show still returns
        // true either way.
        if (listener.canShow()) {
            StatisticsManager.getInstance().addEvents(ad.getImpressionEvents());
        }

        return true;
    }

    /**
     * Method to check whether Ad is valid.
     *
     * @return true if Ad has all needed data to show on screen and user can
     * interact with it.
     */
    @Override
    public final boolean isReady() {
        // Readiness depends only on whether the container is currently visible, not on the ad's
        // data.
        return Utils.isViewVisible(container);
    }

    /**
     * Method to close everything releated with the controller
     */
    @Override
    public final void destroy() {
        view.image.setImageBitmap(null);
        view.destroyDrawingCache();

        container.destroy();

        // Removing all callbacks keeps queued refresh and clickable tasks from running against a
        // view that has just been released.
        handler.removeCallbacksAndMessages(null);
    }

}
