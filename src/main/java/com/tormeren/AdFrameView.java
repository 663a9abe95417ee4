/*
 * A frame layout holding one WebView that shows one of six image ads, with a repeating idle
 * animation and touch handling. The constructor picks the ad from counters kept in shared
 * preferences, builds the WebView and its ViewAnimator, and computes the image's average color. It
 * then starts a pulse loop on the main-thread handler. onTouchEvent turns a short, still tap into
 * a hide animation followed by ClickEndAction, hands drags to the GestureTarget, and lets that
 * target claim a release. The interaction listener must be set before the first touch, because it
 * is called without null checks.
 */
package com.tormeren;

import com.ap.Utils;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Wrapper for image ads content view.
 */

@SuppressLint("ViewConstructor")
public final class AdFrameView extends FrameLayout {

    /**
     * Created by createWebView and added as this frame's only child; press animations and the
     * pulse act on the ViewAnimator built around it.
     */
    private WebView webView;




    /**
     * Size of image frame wrapper
     **/

    private int frameSize;
    /**
     * Raw screen coordinates of the last accepted touch down; ACTION_UP measures drag distance
     * from this point.
     */
    private PointF touchStart = new PointF();



    /**
     * Animation wrapper of the image web view
     **/

    ViewAnimator imageHolder;

    /**
     * Event object handler
     **/

    private GestureTarget interactionListener;


    /**
     * Set on an accepted down or move and cleared on release; PulseRunnable reads it and skips its
     * animation while it is true.
     */
    boolean pressed = false;

    /**
     * Main-looper handler for the pulse loop; cancelCallbacks removes everything pending on it,
     * which stops the loop.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Core event handled by controller
     **/

    AdClickListener clickListener;


    /**
     * Holds the shared preferences (prefs.prefs) with the two rotation counters, plus the six
     * image configurations.
     */
    private ImageStore prefs;

    /**
     * Time of the last touch down.
     * Used to tell a click from a drag.
     **/

    private long pressTime;


    /**
     * Loaded from image average color
     **/

    private int averageColor;

    /**
     * Padding around the image web view
     **/

    private static int padding = 10;


    /**
     * imageSize is the frame's side in pixels; the WebView is laid out at 80% of it.
     */
    public AdFrameView(@NonNull Context context, int imageSize) {

        super(context);

        prefs = new ImageStore(context);

        this.frameSize = imageSize;

        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ));


        // "trys" counts constructions modulo 5: stored values run 1, 2, 3, 4, 0. When 4 is read,
        // count becomes 5 before the modulo, so the check below fires on every fifth construction.
        int count = prefs.prefs.getInt("trys", 0);
        prefs.prefs.edit().putInt("trys", ((++count) % 5)).apply();

        // Read before the update below, so the local value follows the in-place increment and the
        // new image is used at once.
        int inuCount = prefs.prefs.getInt("inu", 0);

        if(count == 5)
        {
            prefs.prefs.edit().putInt("inu", ++inuCount % 6).apply();
        }

        prefs.counter = inuCount;

        AdSettings configuration;

        // Counter values 1 to 5 select the second to sixth image; any other value, including 0,
        // gets the first.
        switch (prefs.counter) {
            case 1: configuration = prefs.secondImage;
                break;
            case 2: configuration = prefs.thirdImage;
                break;
            case 3: configuration = prefs.fourthImage;
                break;
            case 4: configuration = prefs.fifthImage;
                break;
            case 5: configuration = prefs.sixthImage;
                break;
            default: configuration = prefs.firstImage;
        }


        // Must run before addView and before the pulse starts, because it assigns webView and
        // imageHolder.
        createWebView(context, configuration.image );

        // configuration.image is both the img src in the HTML and the input to the base64 bitmap
        // decoder.
        averageColor = Utils.averageColor(Utils.decodeBase64Bitmap(configuration.image), imageSize);

        addView(webView);


        // The first pulse runs after 1 s, and the runnable reposts itself every 1000 ms until
        // cancelCallbacks clears the handler.
        PulseRunnable runnable = new PulseRunnable(this, configuration);
        handler.postDelayed(runnable, 1000);
    }


    /**
     * Cancel all pending callbacks of the handler.
     **/

    private void cancelCallbacks()
    {
        // A null token matches every callback and message, so the self-reposting PulseRunnable is
        // removed too and no pulse starts during or after hiding.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public final void focusableViewAvailable(View view)
    {
        super.focusableViewAvailable(view);
    }


    /**
     * Set listener for clicks on this image ad frame
     **/

    public final void setOnClickListener(AdClickListener l)
    {
       // Stores this listener in its own field and does not replace View's OnClickListener, which
       // is a different overload. Drag moves are forwarded only once this is non-null.
       clickListener = l;
    }


    /**
     * Receives the down position, drag moves and the release check, and must be set before any
     * touch arrives.
     */
    public final void setInteractionsListener(GestureTarget listener)
    {
        interactionListener = listener;
    }

    /**
     * Called when a touch screen event was not handled by any of the views under it.
     *
     * @param  motionEvent The MotionEvent object containing full information about the
     *        event.
     **/

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent)
    {

        // Only pointer id 0 is tracked: a down from another pointer is ignored, and an up or move
        // from one ends the press with a pulse.
        switch(motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                if(motionEvent.getPointerId(0) != 0)
                {
                    break;
                }

                pressed = true;
                // Start time for the 250 ms tap limit checked on release.
                pressTime = Calendar.getInstance().getTimeInMillis();
                touchStart = new PointF(motionEvent.getRawX(), motionEvent.getRawY());

                // Lets the target record the finger's offset from the window origin for the drag
                // that follows.
                interactionListener.moveTo(touchStart);

                if (webView.getAnimation() != null) {
                    webView.getAnimation().cancel();
                    webView.clearAnimation();
                }

                // Grows the image from 100% to 110% over 200 ms as press feedback; on release a
                // pulse or the hide animation takes over.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageHolder.webView, "scaleX", 1.0f, 1.1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageHolder.webView, "scaleY", 1.0f, 1.1f);
                final AnimatorSet scaleUp = new AnimatorSet();
                scaleUp.setDuration(200);
                scaleUp.play(scaleX).with(scaleY);
                scaleUp.start();



                break;
            case MotionEvent.ACTION_UP:

                // A release without an accepted down is ignored.
                if(pressed == false)
                {
                    break;
                }

                if(motionEvent.getPointerId(0) != 0)
                {
                    imageHolder.pulse();
                    pressed = false;
                    break;
                }

                pressed = false;

                // If the target reports true for the release point, it has handled the release
                // itself, so the tap check and pulse are skipped.
                if(interactionListener.isInside(new PointF(motionEvent.getRawX(), motionEvent.getRawY())))
                {
                    return true;
                }

                float dx = Math.abs(touchStart.x - motionEvent.getRawX());
                float dy = Math.abs(touchStart.y - motionEvent.getRawY());

                // A tap lasts under 250 ms and moves at most 15 raw pixels on each axis. For
                // example, 200 ms with dx 10 and dy 20 is not a tap and ends with a pulse.
                if(Calendar.getInstance().getTimeInMillis() - pressTime < 250 && !(dx > 15) && !(dy > 15)) {

                    // Stops the pulse loop and running animations first, so nothing restarts the
                    // image while it scales away before ClickEndAction runs.
                    cancelCallbacks();
                    clearAnimation();
                    imageHolder.hideWithScale(new ClickEndAction(this));
                    break;
                }

                // A longer press or a real drag ends with a pulse instead of a click.
                imageHolder.pulse();

                break;
            case MotionEvent.ACTION_MOVE:

                // Set before the pointer check, so a move from another pointer still clears the
                // press below.
                pressed = true;

                if(motionEvent.getPointerId(0) != 0)
                {
                    this.imageHolder.pulse();
                    pressed = false;
                    break;
                }

                // pressed is always true at this point, so forwarding depends only on a click
                // listener being set.
                if(pressed && clickListener != null)
                {
                    interactionListener.dispatchTouch(motionEvent);
                }
                break;
        }

        return true;
    }


    /**
     * Dismiss this ad
     * @param endAction Action to run after the hide animation
     **/

    public final void dismiss(Runnable endAction) {

        // Same shutdown as the tap path, but it runs the caller's action after hiding.
        cancelCallbacks();
        clearAnimation();
        imageHolder.hideWithScale(endAction);
    }


    /**
     * Get real image related width value.
     * Excludes padding value
     **/

    public final int getImageWidth()
    {
        // Subtracts the static padding once. For example, a frameSize of 200 gives 190.
        return frameSize - padding;
    }


    /**
     * Get real image related height value.
     * Excludes padding value
     **/

    public final int getImageHeight()
    {
        return frameSize - padding;
    }


    /**
     * Get real frame related width value.
     * Includes padding value
     **/

    public final int getFrameWidth()
    {
        return frameSize;
    }


    /**
     * Get real frame related height value.
     * Includes padding value
     **/

    public final int getFrameHeight()
    {
        return frameSize;
    }


    /**
     * Builds a transparent WebView without scrollbars, with 10 px padding on every side. Its
     * touches are routed through TouchForwarder to this frame.
     */
    private void createWebView(Context c, String image)
    {
        webView = new WebView(c);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(0x00000000);
        webView.setOnTouchListener(new TouchForwarder(this));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setPadding(padding, padding, padding, padding);

        // Minimal HTML with no body margin; the image is stretched to the full height.
        final String html_image = "<body style=\"margin: 0;\"><img src='"+image+"'  bgcolor='00000000'  style=\"\n" +
                "    height: 100%;\"/></body>";

        // Clears the cache before loading, so the data is not served from an earlier load.
        webView.clearCache(true);
        webView.loadData(html_image, "text/html", "utf-8");

        // Centered at 80% of the frame on both axes. For example, a frame of 200 gives 160 × 160.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(frameSize * 0.8),(int)(frameSize * 0.8));
        params.gravity = Gravity.CENTER;
        webView.setLayoutParams(params);

        imageHolder = new ViewAnimator(webView);
    }


    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {

        super.setOnClickListener(l);
    }


    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }


    /**
     * @return Index of the currently shown image
     **/

    public final int getCurrentImageId()
    {
        // The counter chosen in the constructor; it may differ from the stored "inu" value,
        // because the stored value is reduced modulo 6.
        return prefs.counter;
    }

    /**
     * Get loaded image average color
     * @return Colour in integer value
     **/

    public final int getAverageColor()
    {
        return averageColor;
    }
}
