/*
 * Shows one AdFrameView at a time in a separate window added through WindowManager. The window is
 * frameSize pixels square and placed by x and y offsets from the top-left corner. show adds the
 * frame, attaches a FloatingTouchListener built on this window, and plays a short appear animation
 * on the frame's web view; hide removes the frame. adView doubles as the showing flag, and the
 * public layout and position fields are the state shared with the touch listener.
 */
package com.tormeren;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Container for popup displays image ad creative.
 */

public final class WidgetWindow {
    /**
     * Run time image ad view
     */
    AdFrameView adView;

    /**
     * Parameters to layout image ad view
     */

    public WindowManager.LayoutParams layoutParams;

    /**
     * Window used to layout this popup
     */

    public WindowManager windowManager;

    /**
     * Cached instance of system status bar utils
     */
    StatusBarHelper statusBar;

    /**
     * Last detected screen orientation
     */

    int orientation;

    /**
     * Last position of floating view
     */

    PointF downPoint = new PointF();

    /**
     * Offset of the touch point inside the view
     */

    PointF touchOffset = new PointF();




    /**
     * Called by the touch listener when a drag ends outside the screen bounds. If it is null,
     * nothing is dismissed.
     */
    DismissListener dismissListener;

    /**
     * Position as a percentage of screen width and height. It is set when a drag is released and
     * used to restore the position after rotation.
     */
    public float relativeX, relativeY;

    Context context;

    public WidgetWindow(@NonNull Context context, @NonNull WindowManager windowManager, int frameSize) {

        // Keeps the application context so the window does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.windowManager = windowManager;
        // StatusBarHelper.initialize must run first. Otherwise statusBar is null and the drag
        // bound checks fail.
        statusBar = StatusBarHelper.instance;
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // An application-type window needs an activity window token, and show leaves token null.
        // windowManager should therefore belong to an activity, which fills in the token;
        // otherwise addView throws and show returns false.
        layoutParams.type = (WindowManager.LayoutParams.TYPE_APPLICATION);
        // width and height replace the WRAP_CONTENT given above, making the frame frameSize pixels
        // square.
        layoutParams.width = frameSize;
        layoutParams.height = frameSize;
        // The frame starts at the top-left corner until setX, setY or a drag moves it.
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Not focusable, so key input stays with the app. No layout limits lets the frame be
        // dragged partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // TRANSLUCENT lets the frame's transparent areas show the app beneath.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Top-start gravity makes x and y offsets from the top-left corner, which setX, setY and
        // the drag math rely on.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }



    /**
     * Show provided content as floating window
     *
     * @param frame view to show
     **/

    public final boolean show(final AdFrameView frame)
    {
        // Only one frame at a time. A second show returns false until hide succeeds.
        if (adView != null) {
            return false;
        }
        // Clearing token on every show means a token from an earlier add never carries over.
        layoutParams.token = null;
        try {

            windowManager.addView(frame, layoutParams);
            // adView is set only after addView succeeds, so a failed add leaves the window free to
            // show again.
            adView = frame;
            // The listener is attached only after a successful add, so it is never attached to a
            // frame that failed to show.
            adView.setInteractionsListener(new FloatingTouchListener(this));

            // Appear animation of the image
            ViewAnimator holder = frame.imageHolder;
            AppearCallback appearCallback = new AppearCallback(frame);
            // Any running animation is cleared first, so the grow starts from scale 0 and alpha 0.
            // show returns true as soon as the animation starts, not when it ends.
            holder.webView.clearAnimation();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.webView, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.webView, "scaleY", 0.0f, 1.0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.webView, "alpha", 0.0f, 1.0f);
            final AnimatorSet appear = new AnimatorSet();
            appear.play(scaleX).with(scaleY).with(alpha);
            // 150 ms grow from zero scale while fading in.
            appear.setDuration(150);
            appear.addListener(new AppearListener(holder, appearCallback));
            appear.start();
            return true;

        } catch (Exception e) {
            // Any exception, such as a bad window token, is logged and reported as false, with
            // adView still null.
            Notifier.logException(e);
            return false;

        }
    }


    /**
     * Hide existing frame.
     */

    public final void hide() {

        if (adView == null) {
            return;
        }
        try
        {
            // adView is cleared only when removal succeeds. If removal throws, the window still
            // counts as showing.
            windowManager.removeViewImmediate(adView);
            adView = null;

        }
        catch(Exception e)
        {}

    }

    /**
     * Set screen X position of screen block
     *
     * @param value int x position on screen
     */

    final void setX(int value) {

        // Has no visible effect until the next updateViewLayout.
        layoutParams.x = value;
    }


    /**
     * Set screen Y position of screen block
     *
     * @param value int y position on screen
     */

    final void setY(int value) {

        // As with setX, the new y applies at the next layout update. With top-left gravity it is
        // the distance in pixels from the top edge.
        layoutParams.y = value;
    }






}
