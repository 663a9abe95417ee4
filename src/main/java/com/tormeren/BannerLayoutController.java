/*
 * Builds the banner container and plays its show and hide animations. createContainer must run
 * first: it stores the reveal center in size and creates an invisible container whose child at
 * index 0 is a colored background view. showAnimated posts a SlideInTask, which reveals that child
 * and then fades the ad in. hideAnimated fades the ad out, after which SlideOutListener collapses
 * the reveal and hides the container.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import com.ap.Utils;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class BannerLayoutController {
    public ViewGroup container;
    private AdData config;
    private boolean hidden = false;
    /**
     * Despite its name, this holds the reveal center in container coordinates, not the banner's
     * dimensions; SlideInTask and SlideOutListener read it.
     */
    Point size;

    public BannerLayoutController(AdData config) {
        this.config = config;
    }

    public final ViewGroup createContainer(@NonNull Activity activity, Point size, WindowManager windowManager) {
        // Converts config.y from screen to container coordinates, since the container sits at the
        // screen bottom, then adds 25dp. Example: screen 1920, banner 150, config.y 1800, density
        // 3 gives 1800 - 1770 + 75 = 105.
        int offsetY = (int) (config.y - (DisplayInfo.getHeightPixels(windowManager) - size.y) + Utils.dpToPx(activity, 25));
        // The container is centered horizontally, so its left edge is (width - size.x) / 2.
        // Example: screen 1080, banner 720, config.x 540 gives 540 - 180 = 360.
        int offsetX = config.x - (DisplayInfo.getWidthPixels(windowManager) - size.x) / 2;
        // MATCH_PARENT is a negative flag, not a pixel count, so the screen coordinate from config
        // is used unchanged.
        if (size.y == ViewGroup.LayoutParams.MATCH_PARENT) {
            offsetY = config.y;
        }

        if (size.x == ViewGroup.LayoutParams.MATCH_PARENT) {
            offsetX = config.x;
        }

        this.size = new Point(offsetX, offsetY);

        Context appContext = activity.getApplicationContext();
        RevealFrameLayout container = new RevealFrameLayout(appContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.x, size.y);
        // bottom | center_horizontal
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        View shadow = new View(appContext);
        shadow.setBackgroundColor(this.config.backgroundColor);
        shadow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(shadow);
        this.container = container;
        // Stays invisible until SlideInTask runs, so nothing shows before the reveal starts.
        this.container.setVisibility(View.INVISIBLE);
        return this.container;
    }

    public final void showAnimated(View view, Runnable onShown) {
        // Posting defers the reveal to a later pass of the container's UI thread instead of
        // running it inside this call.
        this.container.post(new SlideInTask(this, view, onShown));
    }

    public final void hideAnimated(View view, Runnable endAction) {
        // The flag is never reset, so a second call neither restarts the fade nor runs endAction
        // again.
        if (!this.hidden) {
            this.hidden = true;
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
            fadeOut.setDuration(150L);
            fadeOut.addListener(new SlideOutListener(this, endAction));
            fadeOut.start();
        }

    }
}
