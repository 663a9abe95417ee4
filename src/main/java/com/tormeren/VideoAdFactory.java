/*
 * Factory for video ads. It supplies the container id and a VAST request built from the SDK's API
 * key and app id, and it names VideoAd as the only creative to parse. It turns a VideoAd into a
 * view and a VideoController. createView picks a RichMediaView when the video's mimeType is 0 and
 * a VideoPlayerView otherwise, and any other creative type makes both createView and createAd
 * throw AdException.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

/**
 * AdFactory that implements workflow and view display for video advert
 * It create all needed view elements.
 */
public final class VideoAdFactory extends AdViewBase {

    /**
     * Container's Id.
     */
    public static int typeCode = 6;

    /**
     * Constructor for {@link VideoAdFactory} class.
     *
     * @param context - context of the current view.
     */
    public VideoAdFactory(Context context) {
        super(context);
    }

    /**
     * Method to return int video code identification
     * @return Id of the container
     */
    @Override
    protected final int getContainerId() {
        return typeCode;
    }

    /**
     * Method to create request for VAST data
     *
     * @return instance of {@link SecureRequest} to be used to manage VAST data
     */
    @Override
    protected final SecureRequest createRequest() {
        // The request receives this factory along with the inherited context and the SDK-wide
        // credentials.
        return new VastAdRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }

    /**
     * Method to get supported creative classes
     *
     * @return array of creative classes.
     */
    @Override
    protected final Class<? extends AdCreative>[] getParserClasses() {
        // A raw array is built here because Java cannot create an array of a generic class type
        // directly.
        return new Class[] {
                VideoAd.class
        };
    }

    /**
     * Method to create view
     *
     * @param context  current context.
     * @param creative creative that was used to define view.
     * @return Android view
     * @throws AdException if it was impossible to create view.
     */
    @Override
    protected final View createView(Context context, final AdCreative creative) throws AdException {
        // Only creatives carrying VideoAd's type id are cast. Anything else throws AdException
        // rather than failing the cast.
        if (creative.getAdTypeId() == VideoAd.TYPE_ID) {
            VideoAd videoCreative = (VideoAd) creative;
            // A mimeType of 0 selects the rich media view, and any other value selects the video
            // player view.
            if (videoCreative.getVideoParams().mimeType == 0) {
                return new RichMediaView(context, videoCreative);
            } else {
                return new VideoPlayerView(context, videoCreative);
            }
        } else {
            throw new AdException("Received not supported creative");
        }

    }

    /**
     * Method to create and initialize AdController.
     *
     * @param container     host container that handles all common behaviors for Ads.
     * @param view          view that holds this Ad's view.
     * @param creative      Creative with data for this Ad.
     * @param clickListener external listener to track ad
     * @return Ad controller
     * @throws AdException if can't create Ad controller.
     */
    @Override
    protected final AdController createAd(AdSession container,
                                          View view, AdCreative creative,
                                          AdControllerCallback clickListener) throws AdException {
        if (creative.getAdTypeId() == VideoAd.TYPE_ID) {
            // The view is cast to VideoPlayerHost, so the view passed in must implement it or a
            // ClassCastException is thrown.
            return new VideoController(container, (VideoPlayerHost) view, (VideoAd) creative, clickListener);
        } else {
            throw new AdException("Can't find suitable controller for creative Id: " + creative.getAdTypeId());
        }

    }

}
