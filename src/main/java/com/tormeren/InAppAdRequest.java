package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Handles inApps requests and related logic.
 */

final class InAppAdRequest extends BaseAdRequest {

    final ApAdViewFactory factory;

    InAppAdRequest(ApAdViewFactory factory, Context appContext, String apiKey, String appId) {
        super(appContext, apiKey, appId);
        this.factory = factory;
    }

    @Override
    protected void fillParams(HashMap<String, String> params) {
        params.put("banner_type", "inappad");
        // The size pair is sent only when widthHint is at least 300 and heightHint at least 50.
        // Otherwise both keys are left out.
        if (factory.widthHint > 299 && factory.heightHint > 49) {
            params.put("cWidth", factory.widthHint + "");
            params.put("cHeight", factory.heightHint + "");
        }
    }

    @Override
    @NonNull
    public URL getUrl() throws MalformedURLException {
        // Test mode picks a different path on the same decoded host.
        if (ApSdk.isTestModeEnabled()) {
            return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/inappads/testinappadcall.php");
        } else {
            return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/inappads/inappadcall.php");
        }
    }
}
