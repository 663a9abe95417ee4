/*
 * Builds the overlay ad in the container whose id is viewType. OverlayAdRequest fetches it, and
 * only MraidAd is parsed. createView turns it into an InterstitialView, and createAd wraps that
 * view in an HtmlAdPresenter. OverlayInterstitialAd uses this factory inside its activity through
 * attachAd.
 */
package com.tormeren;

import android.content.Context;
import android.view.View;

/**
 * Factory that supports a single creative kind, ad type id 7, both for its view and for its
 * controller.
 */
public final class OverlayAdFactory extends AdViewBase {

    /**
     * Public, static and not final, so changing it changes the container id of every factory.
     */
    public static int viewType = 4;


    public OverlayAdFactory(Context context)
    {
        super(context);
    }

    @Override
    protected final int getContainerId()
    {
        return viewType;
    }

    @Override
    protected final SecureRequest createRequest()
    {
        // The key and app id are read from ApSdk each time a request is created, not cached in the
        // factory.
        return  new OverlayAdRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }



    @Override
    protected final Class<? extends AdCreative>[] getParserClasses() {
        return new Class[] {
                MraidAd.class
        };
    }




    @Override
    protected final View createView(Context context, AdCreative creative) throws AdException {

        // Any other type id throws, so the creative class list and both switches must stay in
        // step.
        switch (creative.getAdTypeId()) {

            case MraidAd.TYPE_ID:

                return new InterstitialView(
                        context, (MraidAd) creative
                );
        }

        throw new AdException("Received not supported creative");
    }

    @Override
    protected final AdController createAd(

            final AdSession internalFrame,
            final View hostLayout, final AdCreative creative,
            final AdControllerCallback listener

    ) throws AdException {

        switch (creative.getAdTypeId()) {

            case MraidAd.TYPE_ID :

                // hostLayout must be the InterstitialView that createView built for this creative,
                // or the cast fails.
                return new HtmlAdPresenter(internalFrame, (InterstitialView) hostLayout, (MraidAd) creative, listener);
        }

        throw new AdException(
                "Can't find suitable controller for creative Id: " + creative.getAdTypeId()
        );
    }








}
