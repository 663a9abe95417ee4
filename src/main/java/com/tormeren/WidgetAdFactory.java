/*
 * Loads widget creatives by giving the base loader three things: a request, the creative classes
 * that responses are parsed into, and two type-id switches. createView builds the view for a
 * parsed creative. createAd wraps that view and the creative in the matching controller, casting
 * the view it receives. The container id for each request comes from the static creativeType.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

/**
 * Loader for widget creatives. autoShow is off, so the result is returned for the caller to show.
 */
public final class WidgetAdFactory extends AdViewBase {
    public WidgetAdFactory(Context context) {
        super(context);
        // autoShow is switched off in the constructor, so it is already off before any load this
        // object starts.
        autoShow = false;
    }

    /**
     * This field is static and public, so a change affects every renderer. getContainerId reads it
     * on each call. The default is 2.
     */
    public static int creativeType = 2;

    @Override
    protected final int getContainerId() {
        return creativeType;
    }

    @Override
    protected final SecureRequest createRequest() {
        // Throws NotInitializedException if ApSdk.init has not run.
        return new WidgetAdRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }


    @Override
    protected final Class<? extends AdCreative>[] getParserClasses() {
        // The raw Class array is returned through an unchecked conversion to the generic array
        // type. This list, in this order, is what the base parser receives.
        return new Class[]{
                VideoAd.class,
                MraidAd.class,
                BannerCreative.class,
                NativeCreative.class,
                BannerAd.class,
                VideoAd.class,
                TextBannerAd.class,
                TagAd.class,
                NativeCreative.class};
    }

    /**
     * createView and createAd must agree for each type id, because createAd casts the view built
     * here. For example, type 7 needs an InterstitialView and type 1 an ImageBannerView. Changing
     * one mapping without the other gives a ClassCastException.
     */
    @Override
    protected final View createView(Context context, AdCreative ad) throws AdException {
        // Each branch compares getAdTypeId with one class's TYPE_ID and then casts the creative to
        // that class, so a creative whose id does not match its real class throws
        // ClassCastException here.
        if (ad.getAdTypeId() == VideoAd.TYPE_ID) {
            // Video mode 0 renders as rich media. Any other mode uses the plain video view.
            if (((VideoAd) ad).getVideoParams().mimeType == 0) {
                return new RichMediaView(context, (VideoAd) ad);
            } else {
                return new VideoPlayerView(context, ((VideoAd) ad));
            }
        } else if (ad.getAdTypeId() == BannerCreative.TYPE_ID) {
            // BannerView is built from the context alone. The creative goes only to the controller
            // in createAd.
            return new BannerView(context);
        } else if (ad.getAdTypeId() == MraidAd.TYPE_ID) {
            return new InterstitialView(context, ((MraidAd) ad));
        } else if (ad.getAdTypeId() == NativeCreative.TYPE_ID) {
            return new NativeView(context, ((NativeCreative) ad));
        } else if (ad.getAdTypeId() == BannerAd.TYPE_ID) {
            ((BannerAd) ad).setNeedAddCloseButton(true);
            // Image, image-text and tag banners (ids 1, 3 and 4) get a close button before their
            // view is built.
            return new ImageBannerView(context, (BannerAd) ad);
        } else if (ad.getAdTypeId() == TextBannerAd.TYPE_ID) {
            ((TextBannerAd) ad).setNeedAddCloseButton(true);
            return new ImageTextBannerView(context, (TextBannerAd) ad);
        } else if (ad.getAdTypeId() == NativeCreative.TYPE_ID) {
            return new InterstitialAdView(context, (NativeCreative) ad);
        } else if (ad.getAdTypeId() == TagAd.TYPE_ID) {
            ((TagAd) ad).setNeedAddCloseButton(true);
            return new TagAdView(context, (TagAd) ad);
        } else if (ad.getAdTypeId() == VideoAd.TYPE_ID) {
            if (((VideoAd) ad).getVideoParams().mimeType == 0) {
                return new RichMediaView(context, (VideoAd) ad);
            } else {
                return new VideoPlayerView(context, ((VideoAd) ad));
            }
        } else {
            // Unknown ids fail the load with an AdException.
            throw new AdException("Received not supported creative");
        }

    }


    @Override
    protected final AdController createAd(AdSession session, View view, AdCreative creative, AdControllerCallback callback) throws AdException {
        // The view is cast to VideoPlayerHost, which VideoPlayerView extends, so any video view
        // createView returns must be a VideoPlayerHost.
        if (creative.getAdTypeId() == VideoAd.TYPE_ID) {
            return new VideoController(session, ((VideoPlayerHost) view), ((VideoAd) creative), callback);

        } else if (creative.getAdTypeId() == BannerCreative.TYPE_ID) {
            // A BannerCreative uses InterstitialWebController with the BannerView that createView
            // built.
            return new InterstitialWebController(session, ((BannerView) view), ((BannerCreative) creative), callback);

        } else if (creative.getAdTypeId() == MraidAd.TYPE_ID) {
            return new HtmlAdPresenter(session, ((InterstitialView) view), ((MraidAd) creative), callback);

        } else if (creative.getAdTypeId() == NativeCreative.TYPE_ID) {
            return new NativeController(session, ((NativeView) view), ((NativeCreative) creative), callback);

        } else if (creative.getAdTypeId() == VideoAd.TYPE_ID) {
            return new VideoController(session, ((VideoPlayerHost) view), ((VideoAd) creative), callback);

        } else if (creative.getAdTypeId() == TagAd.TYPE_ID) {
            // TagAd goes to BannerController2 and BannerAd to BannerController. Each cast must
            // match the view class createView chose for that id.
            return new BannerController2(session, ((TagAdView) view), ((TagAd) creative), callback);

        } else if (creative.getAdTypeId() == BannerAd.TYPE_ID) {
            return new BannerController(session, ((ImageBannerView) view), ((BannerAd) creative), callback);

        } else if (creative.getAdTypeId() == TextBannerAd.TYPE_ID) {
            return new ImageAdController(session, ((ImageTextBannerView) view), ((TextBannerAd) creative), callback);

        } else if (creative.getAdTypeId() == NativeCreative.TYPE_ID) {
            return new InterstitialAdController(session, ((InterstitialAdView) view), ((NativeCreative) creative), callback);


        } else {
            // The message carries the id, for example "Can't find suitable controller for creative
            // Id: 9".
            throw new AdException("Can't find suitable controller for creative Id: " + creative.getAdTypeId());
        }


    }


}
