/*
 * A banner view that can be placed straight into a layout, from code or XML; each of its four
 * constructors ends in setupLayout. An optional setSize picks a custom ad size before load. load
 * may run once per instance: it creates an ApAdViewFactory with the application context and passes
 * it a load listener built on this view. showAd attaches the loaded creative to the view itself
 * and reports onOpened, and destroy hides a shown ad and clears the views.
 */
package com.tormeren;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("WeakerAccess")
public class ApBanner extends ActivityContext {
    ApAdViewFactory loader;
    ApEventsListener eventsListener;
    /**
     * Stays 0 unless setSize is called, and then load falls back to the factory's default size.
     */
    private int width;
    private int height;
    /**
     * Set on the first load and never cleared, so a repeated load only reports "Ad already
     * active".
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);


    /**
     * The application context, taken once in setupLayout and handed to the ad factory in load.
     */
    private Context appContext;

    public ApBanner(@NonNull Context context) {
        super(context);
        setupLayout();
    }

    public ApBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public ApBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ApBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupLayout();
    }

    /**
     * Only stores the values. They take effect at the next load, and only if they are at least 300
     * by 50.
     */
    public void setSize(int width, int height){
        this.width  = width;
        this.height = height;
    }

    private void setupLayout() {
        appContext = getContext().getApplicationContext();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

    }

    public void load() {
        // The check and the set are one atomic step, so only one of two concurrent load calls gets
        // through.
        if (!loaded.compareAndSet(false, true)) {
            if(eventsListener!=null){
                eventsListener.onFailed("Ad already active");
            }
            return;
        }
        // A custom size is used only from 300x50 up. For example, 320x50 passes and 300x49 falls
        // back to the factory default.
        if (this.width > 299 && this.height > 49) {
            loader = new ApAdViewFactory(appContext, this.width, this.height);
        } else {
            loader = new ApAdViewFactory(appContext);
        }
        loader.load(new ApBannerLoadListener(this));
    }


    @Override
    public void destroy() {
        // With a shown ad, the ad is hidden and onClosed reported. Otherwise (also when a
        // controller clears this container while its ad is being replaced) only the views go.
        if (loaded.get() && loader.hideAd()) {
            super.destroy();
            if (eventsListener != null) {
                eventsListener.onClosed();
            }
        } else {
            super.destroy();
        }

    }


    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    // Shows the loaded ad inside this banner view.
    static void showAd(ApBanner banner, AdCreative ad) {
        banner.loader.attachAd(banner, ad, new ApBannerShowListener(banner));
        if (banner.eventsListener != null) {
            banner.eventsListener.onOpened();
        }
    }

}
