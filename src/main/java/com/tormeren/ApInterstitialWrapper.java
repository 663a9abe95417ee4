/*
 * Presents a loaded interstitial creative. show() first hands any preloaded view to
 * InterstitialController. It then builds a Messenger that relays events to the app's listener, and
 * starts ApActivity with a controller chosen by the creative's type id.
 */
package com.tormeren;

import com.ap.Utils;
import android.os.Messenger;

/**
 * The loaded interstitial handed to the app: show() starts ApActivity with the MRAID page (type 6)
 * or the video (type 2).
 */
final class ApInterstitialWrapper implements ApPreparedAd
{
	/**
	 * The creative to show; its getAdTypeId result picks the controller in show().
	 */
	final AdCreative ad;
	final InterstitialListenerAdapter outer;

	ApInterstitialWrapper(InterstitialListenerAdapter outer, AdCreative creative)
	{
		this.outer = outer;
		this.ad = creative;
	}

	@Override
	public void show()
	{
		// The preloaded view is handed over before the activity starts, so the controller can pick
		// it up.
		if (outer.interstitial.ad != null)
		{
			InterstitialController.setPreloadedView(outer.interstitial.ad);
			ApInterstitial.clearPreloadedView(outer.interstitial);
		}

		// A new Messenger is built on each show call, wrapping the eventsListener set at that
		// moment.
		Messenger messenger = Utils.createMessenger(new MessengerCallback(this,
		    outer.interstitial.eventsListener));
		// ad type 6: interstitial, ad type 2: video
		if (ad.getAdTypeId() == NativeCreative.TYPE_ID)
		{
			try
			{
				// The cast to NativeCreative relies on the type id check just above it.
				ApActivity.start(outer.interstitial.appContext, new InterstitialController(
				    (NativeCreative) ad), messenger);
			}
			catch (Throwable e)
			{
				// The preloaded view is cleared when starting fails, so a stale view is not
				// reused.
				InterstitialController.setPreloadedView((NativeView) null);
			}
		}
		else if (ad.getAdTypeId() == VideoAd.TYPE_ID)
		{
			// This start is not guarded, so its exceptions reach the caller. Other ad types are
			// ignored.
			ApActivity.start(outer.interstitial.appContext, new FullscreenAdController(
			    (VideoAd) ad), messenger);
		}
	}
}
