package com.tormeren;

import android.content.Context;
import android.view.View;

public final class AdViewFactory extends AdViewBase {
    public static int typeId = 3;

    public AdViewFactory(Context context) {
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
    protected Class<?>[] getParserClasses() {
        return new Class<?>[]{InterstitialCreative.class, VideoAd.class};
    }

    @Override
    public View createView(Context context, AdCreative creative) throws AdException {
        if (creative.getAdTypeId() == 2) {
            if (((VideoAd) creative).getVideoParams().layout == 0) {
                return new RichMediaView(context, (VideoAd) creative);
            }
            return new VideoAdView2(context, (VideoAd) creative);
        } else if (creative.getAdTypeId() == 6) {
            return new EventWebView(context, (InterstitialCreative) creative);
        }
        throw new AdException("Received not supported creative");
    }

    @Override
    protected AdController createAd(AdSession session, View displayView, AdCreative creative, AdControllerCallback callback) throws AdException {
        if (creative.getAdTypeId() == 6) {
            return new VideoAdPresenter(session, (EventWebView) displayView, (InterstitialCreative) creative, callback);
        } else if (creative.getAdTypeId() == 2) {
            return new VastAdPresenter(session, (AdContainer) displayView, (VideoAd) creative, callback);
        } else {
            throw new AdException("Can't find suitable controller for creative Id: " + creative.getAdTypeId());
        }
    }
}
