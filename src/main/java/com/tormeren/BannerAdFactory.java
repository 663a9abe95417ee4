/*
 * Banner ad controller that requests, parses, renders and drives five creative kinds.
 * createRequest builds a BannerAdRequest with the SDK's api key and app id, and getParserClasses
 * names the creative classes to try. createView and then createAd turn a parsed creative into a
 * view and its controller. Both steps dispatch on getAdTypeId, the first matching id wins, and any
 * other id ends in an AdException.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

public final class BannerAdFactory extends ThreadSafeAdController {
	/**
	 * Public and static, so a change here alters the container id of every factory, existing ones
	 * included.
	 */
	public static int defaultAdType = 1;
	int bannerStyle = 0;
	public BannerAdFactory(Context context, int bannerStyle) {
		super(context);
		this.bannerStyle = bannerStyle;
	}
	@Override
	protected final int getContainerId() {
		return defaultAdType;
	}
	@Override
	protected final SecureRequest createRequest() {
		return new BannerAdRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
	}
	@Override
	protected final Class<? extends AdCreative>[] getParserClasses() {
		// Each class listed here has a branch in createView and in createAd.
		return new Class[] {
			BannerAd.class,
			VideoAd.class,
			TextBannerAd.class,
			TagAd.class,
			NativeCreative.class
		};
	}
	@Override
	protected final View createView(Context context, AdCreative creative) throws AdException {
		// The view class chosen here fixes the cast createAd makes for the same id, so the two
		// methods must change together.
		if (creative.getAdTypeId() == BannerAd.TYPE_ID){
			return new ImageBannerView(context, (BannerAd) creative);
		}
		if (creative.getAdTypeId() == TextBannerAd.TYPE_ID){
			return new ImageTextBannerView(context, (TextBannerAd) creative);
		}
		if (creative.getAdTypeId() == NativeCreative.TYPE_ID) {
			return new InterstitialAdView(context, (NativeCreative) creative);
		}
		if (creative.getAdTypeId() == TagAd.TYPE_ID){
			return new TagAdView(context, (TagAd) creative);
		}
		if (creative.getAdTypeId() == VideoAd.TYPE_ID) {
            // A video params type of 0 gets the rich media view. Any other value gets
            // VideoPlayerView.
            if (((VideoAd)creative).getVideoParams().mimeType == 0) {
                return new RichMediaView(context, (VideoAd)creative);
            } else {
            	return new VideoPlayerView(context, (VideoAd) creative);
            }

        }
		throw new AdException("Received not supported creative");
	}
	@Override
	protected final AdController createAd(AdSession session, View view, AdCreative creative, AdControllerCallback callback) throws AdException {
		// Each cast relies on createView having built the matching view for the same id. Both
		// video views must therefore be VideoPlayerHosts, or this throws ClassCastException.
		if (creative.getAdTypeId() == VideoAd.TYPE_ID){

			return new VideoController(session,
					(VideoPlayerHost) view, (VideoAd) creative, callback);
		}
		if(creative.getAdTypeId() == TagAd.TYPE_ID) {
			return new BannerController2(session, (TagAdView) view,(TagAd) creative,callback);

		}
		if (creative.getAdTypeId() == BannerAd.TYPE_ID){
			return new BannerController(session, (ImageBannerView) view, (BannerAd) creative, callback);
		}
		if (creative.getAdTypeId() == TextBannerAd.TYPE_ID){
			return new ImageAdController(session, (ImageTextBannerView) view, (TextBannerAd) creative, callback);
		}
		if (creative.getAdTypeId() == NativeCreative.TYPE_ID) {
			return new InterstitialAdController(session, (InterstitialAdView) view,(NativeCreative) creative, callback);
		}
		// Mirrors the throw in createView, here for an id with no controller.
		throw new AdException("Can't find suitable controller for creative Id: " + creative.getAdTypeId());
	}
}
