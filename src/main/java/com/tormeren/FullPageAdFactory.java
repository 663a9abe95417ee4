/*
 * Factory for full-page ads. It reports container id 7 and builds a FullPageAdRequest with the
 * SDK's API key and app id. It parses responses as BannerCreative and accepts only creatives of
 * type 5, which it pairs as a BannerView with an InterstitialWebController.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

public final class FullPageAdFactory extends AdViewBase {
    /**
     * Returned by getContainerId; since it is static, one value is shared by every instance.
     */
    public static int adTypeId = 7;

    public FullPageAdFactory(Context context) {
        super(context);
    }

    @Override
    protected final int getContainerId() {
        return adTypeId;
    }

    @Override
    protected final SecureRequest createRequest() {
        return new FullPageAdRequest(this, this.context, ApSdk.getApiKey(), ApSdk.getAppId());
    }

    @Override
    protected final Class<? extends AdCreative>[] getParserClasses() {
        return new Class[]{BannerCreative.class};
    }

    @Override
    protected final View createView(Context context, AdCreative adCreative) throws AdException {
        // Type 5 is the only accepted type and anything else throws AdException; this is what lets
        // createAd cast the view to BannerView.
        if (adCreative.getAdTypeId() == 5) {
            return new BannerView(context);
        }
        throw new AdException("Received not supported creative");
    }

    @Override
    protected final AdController createAd(AdSession session, View view, AdCreative adCreative, AdControllerCallback callback) throws AdException {
        if (adCreative.getAdTypeId() == 5) {
            return new InterstitialWebController(session, (BannerView) view, (BannerCreative) adCreative, callback);
        }
        throw new AdException("Can't find suitable controller for creative Id: " + adCreative.getAdTypeId());
    }
}
