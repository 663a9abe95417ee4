/*
 * Presents a NativeCreative full screen in a NativeView. show installs a VideoEventHandler as the
 * view's listener, may report event 90, loads the creative, adds the view to the session and
 * starts the close timer. startTime is stamped last; VideoEventHandler compares it with the close
 * delay before honouring close requests. buildEventAction is the shared way to turn an event code
 * into a POST stats event.
 */
package com.tormeren;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

public final class NativeController extends AdController<NativeView, NativeCreative> {

    /**
     * Wall-clock milliseconds at the end of show; 0 until then.
     */
    long startTime;

    public NativeController(
            AdSession container,
            NativeView view,
            NativeCreative creative,
            AdControllerCallback listener
    ) {
        super(container, view, creative, listener);
    }

    @Nullable
    StatsEvent buildEventAction(int event) {
        String url = ad.getApiUrl();
        if (url == null || url.isEmpty()) return null;
        if (!url.contains("%event%")) return null;
        return StatsEvent.forPost(url.replace("%event%", String.valueOf(event)));
    }

    @Override
    public boolean show() {
        container.showAdChoiceButton(0);
        ad.setPlacementType("interstitial");

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(rlp);

        view.setListener(new VideoEventHandler(this));

        // Reported here when the view was already loaded; VideoEventHandler.onReady also reports
        // event 90.
        if (view.getIsAlreadyLoaded() && listener.canShow()) {
            StatisticsManager.getInstance().addEvents(buildEventAction(90));
        }

        view.loadCreative(true);
        container.addView(view);
        // The close delay is in milliseconds and is cut to whole seconds: 5500 becomes 5, and
        // anything under 1000 becomes 0.
        container.addTimer(2, (int)(ad.getCloseDelay() / 1000), new NativeTimerCallback(this));

        startTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean isReady() {
        // A native ad is always treated as ready.
        return true;
    }

    @Override
    public void destroy() {
        view.destroyWebView();
    }
}
