/*
 * NativeViewListener that NativeController.show installs; turns bridge callbacks into actions on
 * the controller's session container, view and listener. A native video found in onViewAttached is
 * moved into the container, given CompletionHandler and ErrorHandler and started; onRelease takes
 * it out and stops it. Event codes go through the controller's buildEventAction to
 * StatisticsManager.
 */
package com.tormeren;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

final class VideoEventHandler implements NativeViewListener {
    final NativeController presenter;
    /**
     * Null until onViewAttached finds a VideoView; a later match replaces it.
     */
    private VideoView videoView;

    VideoEventHandler(NativeController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClose() {
        presenter.listener.onAdClosed();
    }

    @Override
    public void onLoadUrl(String url) {
        // The container sits in InterstitialController's FrameLayout, so it takes FrameLayout params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        presenter.container.setLayoutParams(layoutParams);
        // The layout is reset to fill the parent even when there is no URL to load.
        if (url == null || url.isEmpty()) return;
        presenter.view.webView.loadUrl(url);
    }

    @Override
    public void onClick(AdAction action) {
        // The action is launched before the click is reported to the controller's listener.
        IntentLauncher.execute(presenter.container.getContext(), action);
        presenter.listener.onAdClicked();
    }

    @Override
    public void onCloseRequested() {
        // Closes only once the creative's close delay has elapsed since show(). Earlier requests
        // are ignored.
        NativeController presenter = this.presenter;
        // With startTime 1000000 and a 5000 ms delay, a request at 1003000 is ignored and one at
        // 1005001 closes.
        if (presenter.startTime + presenter.ad.getCloseDelay() < System.currentTimeMillis()) {
            presenter.listener.onAdClosed();
        }
    }

    @Override
    public void onReady() {
        NativeController presenter = this.presenter;
        if (presenter.listener.canShow()) {
            // Unlike trackEvent, this passes on whatever buildEventAction returns, null included.
            StatisticsManager.getInstance().addEvents(presenter.buildEventAction(90));
        }
    }

    @Override
    public void onCloseButtonChanged(boolean isEnabled) {
        if (isEnabled) {
            // Both branches clear first, so enabling swaps in a new close button instead of adding
            // a second one.
            presenter.container.removeCloseButtonAndTimer();
            presenter.container.addCloseButton(2, new NativeCloseCallback(presenter));
        } else {
            presenter.container.removeCloseButtonAndTimer();
        }
    }

    @Override
    public void onSizeChanged(ScreenInfo screen) {
        // Width and height come straight from the reported screen info, in pixels.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screen.screenWidth, screen.screenHeight);
        presenter.container.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewAttached(View view) {
        // Only a FrameLayout whose focused child is a VideoView is used; any other view is
        // ignored.
        if (!(view instanceof FrameLayout)) {
            return;
        }

        FrameLayout fl = (FrameLayout)view;
        if (!(fl.getFocusedChild() instanceof VideoView)) {
            return;
        }

        videoView = (VideoView) fl.getFocusedChild();
        // A View has only one parent, so it must leave the old layout before addView.
        fl.removeView(videoView);
        presenter.container.addView(videoView);
        videoView.setOnCompletionListener(new CompletionHandler(this));
        // This handler fills both roles: event tracking and the close listener.
        videoView.setOnErrorListener(new ErrorHandler(this, this));
        videoView.start();
    }

    @Override
    public void onRelease() {
        if (videoView != null) {
            presenter.container.removeView(videoView);
            videoView.stopPlayback();
        }
    }

    @Override
    public void trackEvent(int event) {
        StatsEvent se = presenter.buildEventAction(event);
        // A null event, caused by an API URL without a placeholder, is dropped.
        if (se != null) {
            StatisticsManager.getInstance().addEvents(se);
        }
    }
}
