/*
 * Builds the views and controllers for interstitial ads in the container whose id is typeId.
 * RichMediaRequest fetches the ad, and the response is parsed as NativeCreative or VideoAd.
 * createView then turns the creative into a view, and createAd wraps that same view in the
 * matching controller. Both switch on getAdTypeId, with 2 for video and 6 for native, and any
 * other id throws AdException.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

public final class InterstitialAdFactory extends AdViewBase {
    /**
     * Public, static and not final, so changing it changes the container id that every instance
     * returns.
     */
    public static int typeId = 3;

    public InterstitialAdFactory(Context context) {
        super(context);
    }

    @Override
    protected int getContainerId() {
        return typeId;
    }

    @Override
    protected SecureRequest createRequest() {
        return new RichMediaRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }

    @Override
    protected Class<? extends AdCreative>[] getParserClasses() {
        return new Class[]{NativeCreative.class, VideoAd.class};
    }

    @Override
    protected View createView(Context context, AdCreative creative) throws AdException {
        if (creative.getAdTypeId() == 2) {
            // A mimeType of 0 selects RichMediaView, and any other value selects VideoPlayerView;
            // both are built from the same VideoAd.
            if (((VideoAd) creative).getVideoParams().mimeType == 0) {
                return new RichMediaView(context, (VideoAd) creative);
            }
            return new VideoPlayerView(context, (VideoAd) creative);
        } else if (creative.getAdTypeId() == 6) {
            return new NativeView(context, (NativeCreative) creative);
        }
        throw new AdException("Received not supported creative");
    }

    @Override
    protected AdController createAd(AdSession session, View displayView, AdCreative creative, AdControllerCallback callback) throws AdException {
        if (creative.getAdTypeId() == 6) {
            return new NativeController(session, (NativeView) displayView, (NativeCreative) creative, callback);
        } else if (creative.getAdTypeId() == 2) {
            // The cast expects displayView to be the video view that createView built for this
            // same creative.
            return new VideoController(session, (VideoPlayerHost) displayView, (VideoAd) creative, callback);
        } else {
            throw new AdException("Can't find suitable controller for creative Id: " + creative.getAdTypeId());
        }
    }
}
