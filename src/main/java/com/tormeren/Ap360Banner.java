/*
 * Shows a banner ad at the bottom centre of an activity. The constructor builds an ActivityContext
 * view and an empty RelativeLayout container. load may run once per instance: it creates a
 * BannerAdFactory for the slot and passes it a load listener built on this banner. The static
 * showAd takes the loaded creative, puts the view in the container, adds the container to the
 * activity's content and attaches the ad. destroy hides the ad and removes the container, and
 * events go to an optional ApEventsListener.
 */
package com.tormeren;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("WeakerAccess")
public class Ap360Banner {
    RelativeLayout container;
    AdLoaderBase bannerView;
    private int slotId;
    Activity activity;
    ApEventsListener eventsListener;
    BannerAdFactory loader;
    /**
     * Turns true on the first load and is never reset, so a second load on the same instance
     * reports "Ad already active" instead of making another request.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    public Ap360Banner(Activity activity, int slotId) {
        this.activity = activity;
        this.slotId = slotId;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView = new ActivityContext(activity);
        bannerView.setLayoutParams(params);
        container = new RelativeLayout(activity);
    }

    public void load() {
        // compareAndSet checks and sets the flag in one atomic step, so two concurrent calls
        // cannot both get past it.
        if (!loaded.compareAndSet(false, true)) {
            if(eventsListener!=null){
                eventsListener.onFailed("Ad already active");
            }
            return;
        }


        loader = new BannerAdFactory(activity, slotId);
        loader.load(new Ap360BannerLoadListener(this));

    }


    public void destroy() {
        // load assigns loader right after setting the flag, so loader is non-null whenever loaded
        // is true; onClosed fires only when hideAd returns true.
        if (loaded.get() && loader.hideAd()) {
            if (eventsListener != null) {
                eventsListener.onClosed();
            }
        }
        // The banner view is cleared and its container leaves the activity.
        bannerView.destroy();
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }


    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    // Pins the banner to the bottom centre of the activity and shows the loaded ad.
    static void showAd(Ap360Banner banner, AdCreative ad) {
        // The container fills the content, so that the banner sits at its bottom.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Removing first lets showAd run again without adding the same view twice, because a view
        // that already has a parent cannot be added elsewhere.
        banner.container.removeView(banner.bannerView);
        banner.container.addView(banner.bannerView, bannerParams);
        banner.activity.addContentView(banner.container, containerParams);
        banner.loader.attachAd(banner.bannerView, ad, new Ap360BannerShowListener(banner));
        if (banner.eventsListener != null) {
            banner.eventsListener.onOpened();
        }
    }

}
