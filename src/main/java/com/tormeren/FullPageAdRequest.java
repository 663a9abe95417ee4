/*
 * Request for full-page rich media ads. It adds two fixed parameters and targets the full-page ad
 * call path on the base from BaseAdRequest.base.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

final class FullPageAdRequest extends BaseAdRequest {

	final FullPageAdFactory factory;

	FullPageAdRequest(FullPageAdFactory factory, Context context, String apiKey, String appId) {
		super(context, apiKey, appId);
		this.factory = factory;
	}

	/**
	 * Adds fixed values that mark this request as a full-page rich media call.
	 */
	@Override
	protected final void fillParams(HashMap<String, String> params) {
		// HashMap.put overwrites, so any earlier banner_type or placement_type values in the map
		// are replaced.
		params.put("banner_type", "rich_media");
		params.put("placement_type", "fullpage");
	}


	/**
	 * The base address is stored encoded and decoded on every call. It throws
	 * MalformedURLException if the result is not a valid URL.
	 */
	@Override
	@NonNull
	public final URL getUrl() throws MalformedURLException {
		return new URL(BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/fullpage/adcall.php");
	}
}
