/*
 * Builds the banner ad request. It adds two banner parameters to those of BaseAdRequest, and it
 * picks the test or live call path on the same base from BaseAdRequest.base.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class BannerAdRequest extends BaseAdRequest {
    /**
     * Source of bannerStyle, read anew on each fillParams call.
     */
    final BannerAdFactory factory;

    BannerAdRequest(BannerAdFactory factory, Context ctx, String apiKey, String appId) {
        super(ctx, apiKey, appId);
        this.factory = factory;
    }

    /**
     * Both params are always set. placement_id is bannerStyle turned into text.
     */
    @Override
    protected void fillParams(HashMap<String, String> params) {
        params.put("banner_type", "360");
        // String concatenation turns bannerStyle into its text form.
        params.put("placement_id", factory.bannerStyle + "");
    }

    @NonNull
    @Override
    public URL getUrl() throws MalformedURLException {
        // Test mode is checked on every getUrl call, so switching it affects the next request.
        if(ApSdk.isTestModeEnabled()) {
            return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/inappads/testinappadcall.php");
        }
        return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/inappads/inappadcall.php");
    }
}
