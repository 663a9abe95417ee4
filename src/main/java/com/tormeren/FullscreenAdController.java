/*
 * Runs a fullscreen video ad inside a host Activity through the AdActivityCallback hooks. When
 * AdData is present, onCreate first shows a banner container over a dimmed frame and, through
 * ShowFullscreenRunnable, goes on to enterFullscreen. Otherwise it calls enterFullscreen directly.
 * enterFullscreen forces sensor landscape, then makes the window fullscreen with a black
 * background and attaches the ad through VideoAdFactory. Two AtomicBooleans keep the orientation
 * switch and the fullscreen setup to at most once each. onPause posts onCreate again, so a pass
 * that stopped to wait for a landscape orientation can finish later. FullscreenAdListener reads
 * originalOrientation back to restore it.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FullscreenAdController extends MessengerEvent implements AdActivityCallback {
    private VideoAd ad;
    private transient WindowManager windowManager;
    /**
     * Set once the window and ad have been set up, and never reset, so setup happens at most once
     * per controller.
     */
    private AtomicBoolean fullscreenStarted = new AtomicBoolean(false);
    /**
     * Set once landscape has been requested, so the saved originalOrientation is taken only on the
     * first pass.
     */
    private AtomicBoolean orientationLocked = new AtomicBoolean(false);
    /**
     * Package-private so FullscreenAdListener can restore it. While it is still -1
     * (SCREEN_ORIENTATION_UNSPECIFIED), a restore leaves the orientation unspecified.
     */
    int originalOrientation = -1;
    private AdData adData;
    private transient BannerLayoutController presenter;
    public FullscreenAdController(VideoAd ad) {
        this.ad = ad;
    }
    public FullscreenAdController(VideoAd ad, AdData adData) {
        this.ad = ad;
        this.adData = adData;
    }
    @Override
    public final void onCreate(Activity activity) {
        new StringBuilder("CURRENT ORIENTATION: ").append(activity.getRequestedOrientation());
        windowManager = activity.getWindowManager();
        // The banner path runs only on the first create with AdData present. Later calls,
        // including those re-posted from onPause, find presenter set and go straight to
        // enterFullscreen.
        if (this.adData != null && this.presenter == null && !this.fullscreenStarted.get()) {
            this.presenter = new BannerLayoutController(this.adData);
            FrameLayout frameLayout = new FrameLayout(activity);
            // An ARGB color whose 0x88 alpha gives a semi-transparent black behind the banner.
            frameLayout.setBackgroundColor(Color.parseColor("#88000000"));
            if (this.presenter != null) {
                // The container is sized to the full display size in pixels, as read from the
                // window manager.
                frameLayout.addView(this.presenter.createContainer(activity, new Point(DisplayInfo.getWidthPixels(windowManager), DisplayInfo.getHeightPixels(windowManager)), windowManager));
            }
            activity.setContentView(frameLayout);
            // ShowFullscreenRunnable is handed to showAnimated, so enterFullscreen runs only when
            // the presenter invokes it.
            this.presenter.showAnimated(null, new ShowFullscreenRunnable(this, activity));
            return;
        }
        enterFullscreen(activity);
    }

    final void enterFullscreen(Activity activity) {
        // Switch to landscape first; go on only when the saved orientation is 0 or 8
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE && this.orientationLocked.compareAndSet(false, true)) {
            // After an early return below, orientationLocked stays true, so the next call skips
            // this whole block and goes on to the fullscreen setup.
            this.originalOrientation = DisplayInfo.getScreenOrientation(activity.getWindowManager());
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (this.originalOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && this.originalOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                return;
            }
        }
        if (this.fullscreenStarted.compareAndSet(false, true)) {
            // The no-title feature is requested only when the window does not already have it.
            if (!activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setBackgroundResource(android.R.color.black);
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

            VideoAdFactory videoAdFactory = new VideoAdFactory(activity);
            // The fullscreen flag is set on the ad before attachAd, so the ad already carries it
            // when the factory attaches it.
            this.ad.setNeedFullscreen(true);
            videoAdFactory.attachAd(new ActivityContext(activity), this.ad, new FullscreenAdListener(this, activity));
            activity.setContentView(videoAdFactory.getContainer());
            // This message is sent only after the ad view has become the activity content.
            sendMessage(3);
        }
    }
    @Override
    public final void onResume(Activity activity) {
        // Passing 0 for both animations suppresses the activity transition animation.
        activity.overridePendingTransition(0, 0);
    }
    @Override
    public final void onClose() {
    }
    @Override
    public final void onPause(Activity activity) {
        // Posting to the main looper re-runs onCreate after the pause has been handled. Once
        // fullscreenStarted is true, that re-run does no further setup.
        new Handler(Looper.getMainLooper()).post(new FullscreenStartRunnable(this, activity));
    }
    @Override
    public final void onDestroy(Activity activity) {
    }
}
