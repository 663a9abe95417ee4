package com.tormeren;

import android.support.annotation.NonNull;

public final class InterstitialController extends AdController<InterstitialView, InterstitialCreative> {

    long startTime;

    public InterstitialController(
            @NonNull AdSession container,
            @NonNull InterstitialView view,
            @NonNull InterstitialCreative creative,
            AdControllerListener listener) {
        super(container, view, creative, listener);
    }

    @Override
    public boolean show() {
        container.showAdChoiceButton(1);
        view.setListener(new BannerListener(this));
        container.addView(view);
        // The close delay in ms is cut to whole seconds for the timer, so 2999 ms gives 2.
        container.addTimer(2, (int)(creative.getCloseDelay() / 1000), new InterstitialTimerCallback(this));
        startTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void stopPlayback() {
        view.destroy();
    }

    /**
     * A close button is added only when the creative asks for one. It uses the same first
     * argument, 2, as the timer in show().
     */
    void addCloseButtonIfNeeded() {
        if (creative.isNeedAddClose()) {
            container.addCloseButton(2, new InterstitialCloseCallback(this));
        }
    }
}
