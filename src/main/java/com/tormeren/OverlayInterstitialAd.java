/*
 * Lives inside an activity whose lifecycle calls arrive through AdActivityCallback. onCreate
 * builds the whole screen. The two dismissal paths, onDestroy and
 * OverlayInterstitialCallback.onAdClosed, either animate out through presenter or finish at once.
 * The non-transient fields adData and lifetimeEvents come from the constructor, and every
 * transient field is set in onCreate. Status goes out as message codes through
 * MessengerEvent.sendMessage.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Activity-hosted interstitial. With lifetime events, a BannerLayoutController animates the ad in
 * and out. Without them the ad is centred and the activity finishes at once.
 */
public final class OverlayInterstitialAd extends MessengerEvent implements AdActivityCallback {
    /**
     * The ad view from the factory, kept so that hideAnimated targets the same view on dismissal.
     */
    transient View contentView;
    private MraidAd adData;
    /**
     * Set only when lifetime events were passed in. onDestroy and
     * OverlayInterstitialCallback.onAdClosed test it to choose between animated and immediate
     * dismissal.
     */
    transient BannerLayoutController presenter;
    private AdData lifetimeEvents;
    transient private WindowManager wm;

    public OverlayInterstitialAd(MraidAd adData) {
        this.adData = adData;
    }

    public OverlayInterstitialAd(MraidAd adData, AdData lifetimeEvents) {
        this.adData = adData;
        this.lifetimeEvents = lifetimeEvents;
    }

    @Override
    public final void onCreate(Activity activity) {
        activity.setRequestedOrientation(DisplayInfo.getScreenOrientation(activity.getWindowManager()));
        wm = activity.getWindowManager();
        if (lifetimeEvents != null)
            presenter = new BannerLayoutController(lifetimeEvents);

        // The platform requires this before setContentView below.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int height = FrameLayout.LayoutParams.MATCH_PARENT;
        int width = FrameLayout.LayoutParams.MATCH_PARENT;

        // Non-full-page creatives use their own width and height as the layout size.
        if (!adData.isFullPage()) {
            // These values go straight into FrameLayout params, which are in pixels; for example,
            // a creative with width 320 and height 50 gets a 320 by 50 px frame.
            height = adData.getHeight();
            width = adData.getWidth();
        }

        final FrameLayout content = new FrameLayout(activity);
        // #88000000 is black with alpha 0x88, so the app behind the ad stays partly visible.
        content.setBackgroundColor(Color.parseColor("#88000000"));
        final OverlayAdFactory factory = new OverlayAdFactory(activity);
        // OverlayInterstitialCallback receives this object and the activity, so the factory's
        // close, click and error events can send messages and finish the activity.
        factory.attachAd(new ActivityContext(activity), adData, new OverlayInterstitialCallback(this, activity));

        final FrameLayout.LayoutParams imageAdParams = new FrameLayout.LayoutParams(width, height);
        // With a presenter, the ad sits at the bottom centre. A container as wide as the screen
        // and as tall as the ad is added first, beneath the ad.
        if (presenter != null) {
            imageAdParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // The point is the screen's pixel width by the ad height. For a full-page ad that
            // height is still MATCH_PARENT, so the point's y is -1.
            content.addView(presenter.createContainer(activity, new Point(DisplayInfo.getWidthPixels(wm), height), wm));
        } else {
            imageAdParams.gravity = Gravity.CENTER;
        }

        final View adView = factory.getContainer();
        adView.setLayoutParams(imageAdParams);
        content.addView(adView);
        activity.setContentView(content);
        // Stored only after the view is in the layout; both dismissal paths pass it to
        // hideAnimated.
        contentView = adView;

        if (presenter != null) {
            // Starts invisible so showAnimated can reveal it.
            adView.setVisibility(View.INVISIBLE);
            // The null argument means nothing runs when the show animation ends.
            presenter.showAnimated(adView, null);
        }

        // Message codes: 3 after create, 1 after finishing on close, 0 on finish, 2 on error, 4 on
        // back press.
        super.sendMessage(3);
    }

    @Override
    public final void onResume(Activity activity) {
        // Both zeros turn off the enter and exit transition animations.
        activity.overridePendingTransition(0, 0);
    }

    @Override public final void onClose() {
    }

    @Override public final void onPause(Activity activity) {
    }

    @Override
    public final void onDestroy(Activity activity) {
        if (presenter != null) {
            // Finishing and message 1 wait for the hide animation, through FinishRunnable.
            presenter.hideAnimated(contentView, new FinishRunnable(this, activity));
            return;
        }

        // Without a presenter, the activity finishes first and message 1 is sent after it.
        activity.finish();
        super.sendMessage(1);
    }
}
