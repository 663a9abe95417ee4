/*
 * Configures the shared AdViewBase flow for the smart wall. It names the container id, builds the
 * request with the SDK's key and app id, and lists the creative classes the base may produce. It
 * then turns each creative into a view and a controller. createView and createAd branch on the
 * same type ids, so the view built for an id is the one the matching controller casts, and an
 * unknown id throws AdException in both.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

/**
 * Loader of the smart wall (container id 5). Maps creative type ids to views and controllers: 2 is
 * video, 5 full page, 6 MRAID page and 7 HTML overlay.
 */
public final class AdClient extends AdViewBase {

    /**
     * Public and static, so a change applies to every instance.
     */
    public static int containerId = 5;

    public AdClient(Context context) {
        super(context);
    }

    @Override
    protected final int getContainerId() {
        // Reads the static field on every call, so a change made after construction still takes
        // effect.
        return containerId;
    }

    @Override
    protected final SecureRequest createRequest() {
        // The key and id are read from ApSdk when the request is made, so ApSdk.init must have run
        // before a load.
        return new AdRequestBuilder(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }

    @Override
    protected final Class<? extends AdCreative>[] getParserClasses () {
        // Creative classes the base class may produce.
        return new Class[] {
                VideoAd.class,
                MraidAd.class,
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
        // Type 2 also relies on the creative being a VideoAd; another creative class with id 2
        // fails the cast with ClassCastException, not AdException.
        if (adCreative.getAdTypeId() == 2) {
            // Video mimeType 0 uses RichMediaView and any other uses VideoPlayerView. Both must
            // extend VideoPlayerHost for the cast in createAd.
            if(((VideoAd)adCreative).getVideoParams().mimeType == 0)
                return new RichMediaView(context, (VideoAd) adCreative);
            else
                return new VideoPlayerView(context, (VideoAd) adCreative);
        } else if (adCreative.getAdTypeId() == 5 ) {
            // The banner view is built without its creative; the controller receives the creative
            // instead.
            return new BannerView(context);
        } else if (adCreative.getAdTypeId() == 7 ) {
            return  new InterstitialView(context, (MraidAd)adCreative);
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
    protected final AdController createAd(AdSession hostView, View creativeView, AdCreative adCreative, AdControllerCallback listener) throws AdException {
        if (adCreative.getAdTypeId() == 2) {
            // Both video views from createView end up here, typed only as VideoPlayerHost.
            return new VideoController(hostView, (VideoPlayerHost)creativeView, (VideoAd) adCreative, listener);
        } else if (adCreative.getAdTypeId() == 5 ) {
            return new InterstitialWebController(hostView, (BannerView) creativeView, (BannerCreative) adCreative, listener);
        } else if (adCreative.getAdTypeId() == 7 ) {
            return  new HtmlAdPresenter(hostView, (InterstitialView) creativeView, (MraidAd) adCreative, listener);
        } else if (adCreative.getAdTypeId() == 6 ) {
            return new NativeController(hostView, (NativeView) creativeView, (NativeCreative) adCreative, listener);
        } else {
            throw new AdException("Can't find suitable controller for creative Id: " + adCreative.getAdTypeId());
        }
    }
}
