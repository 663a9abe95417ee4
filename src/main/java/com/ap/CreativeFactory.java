package com.ap;

import android.content.Context;
import android.view.View;

/**
 * Maps creative type ids to views and controllers: 2 is video, 5 banner, 6 native and 7
 * interstitial.
 */
public final class CreativeFactory extends AdViewBase {

    /**
     * Public and static, so a change applies to every instance.
     */
    public static int refreshSeconds = 5;

    public CreativeFactory(Context context) {
        super(context);
    }

    @Override
    protected final int getRefreshSeconds() {
        return refreshSeconds;
    }

    @Override
    protected final AdRequest createRequest() {
        return new AdRequestBuilder(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }

    @Override
    protected final Class[] getCreativeClasses () {
        // Creative classes the base class may produce.
        return new Class[] {
                VideoCreative.class,
                InterstitialCreative.class,
                BannerCreative.class,
                NativeCreative.class
        };
    }

    /**
     * The id branches here must match createAd, because createAd casts the view created here to a
     * specific type.
     */
    @Override
    protected final View createView(Context context, AdCreative adCreative) throws AdException {
        if (adCreative.getAdTypeId() == 2) {
            // Video mode 0 uses VideoView2 and any other mode uses VideoPlayerView. Both must
            // implement VideoPlayerHost for the cast in createAd.
            if(((VideoCreative)adCreative).getVideoParams().mode == 0)
                return new VideoView2(context, (VideoCreative) adCreative);
            else
                return new VideoPlayerView(context, (VideoCreative) adCreative);
        } else if (adCreative.getAdTypeId() == 5 ) {
            // The banner view is built without its creative; the controller receives the creative
            // instead.
            return new BannerView(context);
        } else if (adCreative.getAdTypeId() == 7 ) {
            return  new InterstitialView(context, (InterstitialCreative)adCreative);
        } else if (adCreative.getAdTypeId() == 6 ) {
            return new NativeView(context, (NativeCreative) adCreative);
        } else {
            // Any other type id is rejected.
            throw new AdException("Received not supported creative");
        }
    }

    /**
     * Each cast assumes creativeView came from createView for the same creative.
     */
    @Override
    protected final AdController createAd(AdSession hostView, View creativeView, AdCreative adCreative, AdControllerListener listener) throws AdException {
        if (adCreative.getAdTypeId() == 2) {
            return new VideoController(hostView, (VideoPlayerHost)creativeView, (VideoCreative) adCreative, listener);
        } else if (adCreative.getAdTypeId() == 5 ) {
            return new BannerController(hostView, (BannerView) creativeView, (BannerCreative) adCreative, listener);
        } else if (adCreative.getAdTypeId() == 7 ) {
            return  new InterstitialController(hostView, (InterstitialView) creativeView, (InterstitialCreative) adCreative, listener);
        } else if (adCreative.getAdTypeId() == 6 ) {
            return new NativeController(hostView, (NativeView) creativeView, (NativeCreative) adCreative, listener);
        } else {
            throw new AdException("Can't find suitable controller for creative Id: " + adCreative.getAdTypeId());
        }
    }
}
