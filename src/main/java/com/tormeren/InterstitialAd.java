/*
 * Builds the interstitial screen inside a host Activity: it locks the orientation, attaches the ad
 * through a FullPageAdFactory with an InterstitialListener, and places the factory's container on
 * a translucent dark FrameLayout inset by a 20 dp margin. When layout options are given, a
 * BannerLayoutController adds its own container, the ad sits at the bottom center and starts
 * invisible until shown with an animation. After the content view is set it sends message 3; the
 * other lifecycle hooks do nothing except skipping the resume transition.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import com.ap.Utils;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class InterstitialAd extends MessengerEvent {

    private BannerCreative ad;
    private AdData options;

    /**
     * Kept so InterstitialListener can animate it out on close.
     */
    transient View contentView;

    transient BannerLayoutController adPresenter;

    private transient WindowManager windowManager;

    public InterstitialAd(BannerCreative ad) {
        this.ad = ad;
    }

    public InterstitialAd(BannerCreative ad, AdData adOptions) {
        this.ad = ad;
        this.options = adOptions;
    }

    @Override
    public final void onCreate(Activity activity) {

        activity.setRequestedOrientation(DisplayInfo.getScreenOrientation(activity.getWindowManager()));

        windowManager = activity.getWindowManager();

        if (options != null) {
            adPresenter = new BannerLayoutController(options);
        }

        FullPageAdFactory factory = new FullPageAdFactory(activity);

        factory.attachAd(new ActivityContext(activity), ad, new InterstitialListener(this, activity));

        FrameLayout layout = new FrameLayout(activity);

        layout.setBackgroundColor(Color.parseColor("#AA000000"));

        int margin = Utils.dpToPxRounded(activity, 20);

        // The margin is taken from both sides: on a 1080-pixel-wide screen with a 60-pixel margin
        // the ad is 960 pixels wide.
        int height = DisplayInfo.getHeightPixels(windowManager) - margin * 2;
        int width = DisplayInfo.getWidthPixels(windowManager) - margin * 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        if (adPresenter != null) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The presenter container spans the full screen width but only the inset height.
            layout.addView(adPresenter.createContainer(activity, new Point(DisplayInfo.getWidthPixels(windowManager), height), windowManager));
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }

        View content = factory.getContainer();

        content.setLayoutParams(layoutParams);

        layout.addView(content);

        activity.setContentView(layout);

        this.contentView = content;

        if (adPresenter != null) {
            content.setVisibility(View.INVISIBLE);

            adPresenter.showAnimated(content, null);
        }

        super.sendMessage(3);

    }

    @Override
    public final void onResume(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onDestroy(Activity activity) {
    }

}
