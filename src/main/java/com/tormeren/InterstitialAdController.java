/*
 * Inline banner controller for a NativeCreative. show() adds the view hidden, sets a
 * RefreshAdListener and starts loading. Readiness follows the container's visibility. destroy
 * removes pending handler work before it tears down the web view and the container.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Handler;
import android.view.View;

/**
 * Shows a type-6 HTML/MRAID creative inline in a banner. The view stays invisible until its page
 * is ready (RefreshAdListener.onReady), which also starts the timed refresh on the handler.
 */
public final class InterstitialAdController extends AdController<InterstitialAdView, NativeCreative> {

    /**
     * Runs the refresh tasks; destroy clears it.
     */
    Handler handler = new Handler();

    /**
     * The handler field is built with the constructing thread's looper, so this controller must be
     * created on a thread that has a looper, usually the main thread.
     */
    public InterstitialAdController(AdSession container, InterstitialAdView view, NativeCreative ad,
            AdControllerCallback listener) {
        super(container, view, ad, listener);
    }

    @Override
    public final boolean show() {
        // INVISIBLE keeps the view in the layout while its page loads, unlike GONE, so it already
        // has its size when it is shown.
        view.setVisibility(View.INVISIBLE);
        view.setListener(new RefreshAdListener(this));
        view.loadCreative(false);
        container.addView(view);
        return true;
    }

    @Override
    public final boolean isReady() {
        return Utils.isViewVisible(container);
    }

    @Override
    public final void destroy() {
        // A null token removes every pending callback and message, so no refresh task runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        view.destroyWebView();
        container.destroy();
    }
}
