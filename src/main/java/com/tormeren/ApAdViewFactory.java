/*
 * Supplies the ad controller base with what it needs for in-app ads: a request built from the
 * SDK's API key and app ID, the creative classes it accepts, and, for each creative, a view and
 * then a controller. Both createView and createAd switch on getAdTypeId. createAd casts the view
 * it receives to the class that createView built for the same type, so the two switches must be
 * kept in step. A type with no branch makes either method throw AdException.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

public final class ApAdViewFactory extends ThreadSafeAdController {

	/**
	 * Static, so it is shared by all instances; getContainerId returns it unchanged.
	 */
	public static int instanceCount = 0;
	int widthHint = 0;
	int heightHint = 0;

	public ApAdViewFactory(Context context) {
		super(context);
	}

	public ApAdViewFactory(Context context, int widthHint, int heightHint) {
		super(context);
		this.widthHint = widthHint;
		this.heightHint = heightHint;
	}

	@Override
	protected final int getContainerId() {
		return instanceCount;
	}

	@Override
	protected final SecureRequest createRequest() {
		return new InAppAdRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
	}

	@Override
	protected final Class<? extends AdCreative>[] getParserClasses() {
		// Each of these five classes has a matching branch in both createView and createAd.
		return new Class[]{BannerAd.class, VideoAd.class,
				TextBannerAd.class, TagAd.class, NativeCreative.class};
	}

	@Override
	protected final View createView(Context context, AdCreative creativePresent) throws AdException {
		if (creativePresent.getAdTypeId() == BannerAd.TYPE_ID) {
			return new ImageBannerView(context, (BannerAd) creativePresent);
		} else if (creativePresent.getAdTypeId() == TextBannerAd.TYPE_ID) {
			return new ImageTextBannerView(context, (TextBannerAd) creativePresent);
		} else if (creativePresent.getAdTypeId() == NativeCreative.TYPE_ID) {
			return new InterstitialAdView(context, (NativeCreative) creativePresent);
		} else if (creativePresent.getAdTypeId() == TagAd.TYPE_ID) {
			return new TagAdView(context, (TagAd) creativePresent);
		} else if (creativePresent.getAdTypeId() == VideoAd.TYPE_ID) {
			VideoAd videoCreative = (VideoAd) creativePresent;
			// Player type 0 selects RichMediaView. Any other value selects VideoPlayerView.
			if (videoCreative.getVideoParams().mimeType == 0) {
				return new RichMediaView(context, videoCreative);
			} else {
				return new VideoPlayerView(context, videoCreative);
			}
		}
		throw new AdException("Received not supported creative");
	}

	@Override
	protected final AdController createAd(AdSession container, View view,
										  AdCreative creative, AdControllerCallback listener) throws AdException {
		if (creative.getAdTypeId() == VideoAd.TYPE_ID) {
			// Both RichMediaView and VideoPlayerView reach this cast, so each must be a
			// VideoPlayerHost, or the cast throws ClassCastException.
			return new VideoController(container, (VideoPlayerHost) view, (VideoAd) creative, listener);
		} else if (creative.getAdTypeId() == TagAd.TYPE_ID) {
			return new BannerController2(container, (TagAdView) view, (TagAd) creative, listener);
		} else if (creative.getAdTypeId() == BannerAd.TYPE_ID) {
			return new BannerController(container, (ImageBannerView) view,
					(BannerAd) creative, listener);
		} else if (creative.getAdTypeId() == TextBannerAd.TYPE_ID) {
			return new ImageAdController(container, (ImageTextBannerView) view,
					(TextBannerAd) creative, listener);
		} else if (creative.getAdTypeId() == NativeCreative.TYPE_ID) {
			// Pairs with the InterstitialAdView that createView builds for type 6.
			return new InterstitialAdController(container, (InterstitialAdView) view, (NativeCreative) creative, listener);
		}
		throw new AdException(
				"Can't find suitable controller for creative Id: " + creative.getAdTypeId());
	}


}
