/*
 * Shows a text/image banner in its AdSession and drives its timing on one Handler. show attaches
 * the click listener, queues an optional refresh and a clickable-delay task, adds and fades in the
 * view, adds a close timer when a closable delay is set, and records impressions if the listener
 * allows. destroy frees the icon bitmap and drawing caches, destroys the container and drops every
 * queued task.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class ImageAdController extends AdController<ImageTextBannerView, TextBannerAd> {

    /**
     * Bound to the looper of the thread that constructs the controller, so all queued tasks run
     * there.
     */
    Handler handler = new Handler();

    public ImageAdController(AdSession container, ImageTextBannerView view, TextBannerAd ad, AdControllerCallback listener) {
        super(container, view, ad, listener);
    }

    @Override
    public final boolean show() {

        container.showAdChoiceButton(1);

        view.setOnClickListener(new ImageAdClickListener(this));

        int refreshTime = ad.getRefreshTime();
        if (refreshTime > 0) {
            // Refresh time is in seconds; a value of 0 or less disables auto-refresh.
            handler.postDelayed(new RefreshTask(this), refreshTime * 1000);
        }

        handler.postDelayed(new ClickableDelayTask(this), ad.getClickableDelayMills());

        container.addView(view);

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1200);

        view.startAnimation(fadeIn);

        if (ad.getClosableDelay() > 0) {
            container.addTimer(2, (int) (ad.getCloseDelay() / 1000), new CloseTimerCallback(this));
        }

        if (listener.canShow()) {
            StatisticsManager.getInstance().addEvents(ad.getImpressionEvents());
        }

        return true;
    }

    @Override
    public final boolean isReady() {
        return Utils.isViewVisible(container);
    }

    @Override
    public final void destroy() {
        if (view.icon != null) {
            view.icon.setImageBitmap(null);
            view.icon.destroyDrawingCache();
        }
        view.destroyDrawingCache();

        container.destroy();

        handler.removeCallbacksAndMessages(null);
    }

}
