package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.support.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Request for a full-page rich-media overlay ad, with a fixed endpoint path.
 */
final class OverlayAdRequest extends BaseAdRequest {


	final OverlayAdFactory owner;

	OverlayAdRequest(OverlayAdFactory owner, Context context, String apiKey, String appId) {
		super(context, apiKey, appId);
		this.owner = owner;
	}

	@Override
	public final void fillParams(HashMap<String, String> params) {

		// These are put last in getBody, so they overwrite any same-named keys from
		// UrlParamsBuilder.
		params.put("banner_type", "rich_media");
		params.put("placement_type", "fullpage");
	}

	@NonNull
	@Override
	public URL getUrl() throws MalformedURLException {
		// The host comes from Utils.decode, and the overlay endpoint path is appended to it.
		String apiUrl = BaseAdRequest.base("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/overlayads/overlayadcall.php";
		// Setting ap.server replaces the whole host part, and the path is appended with no slash
		// handling, so a value ending in "/" produces a double slash.
		return new URL(apiUrl);
	}

}
