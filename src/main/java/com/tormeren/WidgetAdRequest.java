/*
 * Request for widget ads. It inherits the connection setup from BaseAdRequest, adds no parameters
 * of its own, and targets a fixed widget endpoint. Its host is rebuilt from an encoded base
 * address.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Class for widget ad connections
 */
final class WidgetAdRequest extends BaseAdRequest {

    /**
     * Link to creative's renderer
     */
    final WidgetAdFactory factory;

    /**
     * Constructor for AdRequest for widget advert.
     * @param factory link to android view factory.
     * @param context current context.
     * @param apiKey API key of the account.
     * @param appId id of the application.
     */
    WidgetAdRequest(WidgetAdFactory factory, Context context, String apiKey, String appId) {
        super(context, apiKey, appId);
        // Keeps the WidgetAdFactory that created this request.
        this.factory = factory;
    }

    /**
     * Method to fill request with data.
     * @param params map of data
     */
    @Override
    protected final void fillParams(HashMap<String, String> params) {
    }

    /**
     * Method to provide url for certain Ad type.
     *
     * @return url
     * @throws MalformedURLException unable to create a true URL
     */
    @NonNull
    @Override
    public final URL getUrl() throws MalformedURLException {
        // BaseAdRequest.base turns the encoded string into the host and the widget path is
        // appended. The URL constructor throws MalformedURLException if the result is not a valid
        // URL.
        return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/widget/getwidgetads.php");
    }

}
