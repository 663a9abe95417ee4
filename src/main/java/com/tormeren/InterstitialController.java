/*
 * Runs a full-screen ad inside the activity that calls it back. onCreate pins the current
 * orientation, builds a translucent FrameLayout and lets InterstitialAdFactory attach the
 * creative, either freshly or into a view handed over earlier through the static setter, with an
 * optional BannerLayoutController container beneath it. InterstitialCallback reads presenter and
 * factory back from this object when the ad closes, is clicked or fails. Transient fields are not
 * serialized and are rebuilt in onCreate.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.Serializable;

public final class InterstitialController extends MessengerEvent implements
        AdActivityCallback, Serializable {

    /**
     * Set before the activity starts and used by one onCreate, which clears it so a later activity
     * attaches a fresh ad.
     */
    @SuppressLint("StaticFieldLeak")
    private static transient NativeView preloadedView = null;
    private NativeCreative adData;
    private AdData lifetimeEvents;
    private transient WindowManager windowManager;
    /**
     * Non-null only when lifetimeEvents was supplied; it chooses the layout gravity and the
     * animated show and hide.
     */
    transient BannerLayoutController presenter;
    transient InterstitialAdFactory factory;

    public InterstitialController(NativeCreative creative) {
        this.adData = creative;
    }

    public InterstitialController(NativeCreative creative, AdData adData) {
        this.adData = creative;
        this.lifetimeEvents = adData;
    }

    public static void setPreloadedView(NativeView view) {
        preloadedView = view;
    }

    @Override
    public final void onCreate(final Activity activity) {
        // Pins the activity to the orientation reported for the current screen.
        activity.setRequestedOrientation(DisplayInfo.getScreenOrientation(activity.getWindowManager()));
        windowManager = activity.getWindowManager();
        if (lifetimeEvents != null) {
            presenter = new BannerLayoutController(lifetimeEvents);
        }
        // requestWindowFeature has to come before setContentView, which is called at the end of
        // this method.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#88000000"));

        factory = new InterstitialAdFactory(activity);
        final InterstitialCallback callback = new InterstitialCallback(this, activity);

        if (preloadedView == null) {
            factory.attachAd(new ActivityContext(activity), adData, callback);
        } else {
            factory.attachAdToView(new ActivityContext(activity), preloadedView, adData, callback);
            preloadedView = null;
        }

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (presenter != null) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            final Point size = new Point(DisplayInfo.getWidthPixels(windowManager), -1);
            final View containerView = presenter.createContainer(activity, size, windowManager);
            // Added before the ad view, so the ad view draws above it in the FrameLayout.
            layout.addView(containerView);
        } else {
            lp.gravity = Gravity.CENTER;
        }
        final View adView = factory.getContainer();
        adView.setLayoutParams(lp);
        layout.addView(adView);
        activity.setContentView(layout);

        if (presenter != null) {
            // Starts invisible so that showAnimated decides when it appears.
            adView.setVisibility(View.INVISIBLE);
            presenter.showAnimated(adView, null);
        }

        sendMessage(3);
    }

    @Override
    public final void onResume(Activity activity) {
        // Zero animation resources turn off the activity transition animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onDestroy(Activity activity) {
    }

    @Override
    public final void onClose() {
        factory = null;
    }

}
