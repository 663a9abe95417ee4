/*
 * Handles a tap or drag on the widget icon. onDrag frees the one-widget slot, logs the tapped
 * image id and packs the touch point and liveType into AdData. The four known creative types then
 * start ApActivity, while a BannerAd is built in place as a bottom banner over the widget's
 * activity. onDragEnd frees the slot and reports onClosed.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import com.ap.Utils;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Messenger;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class WidgetClickHandler implements DragListener {
    /**
     * Reached through owner.listener.widget, the ApWidget whose events listener, activity and
     * dialog are used below.
     */
    final WidgetPreparedAd owner;

    WidgetClickHandler(WidgetPreparedAd owner) {
        this.owner = owner;

    }

    @Override
    public final void onDrag(PointF point, int liveType) {
        // Cleared first, so a new widget can load while this ad is still on screen.
        ApWidget.showed.set(false);
        AdLog.log(owner.listener.widget.widget.view.getCurrentImageId() + " iconId clicked");
        AdData adData = new AdData(point.x, point.y, liveType);
        Messenger messenger = Utils.createMessenger(new MessengerCallback(this, owner.listener.widget.eventsListener));
        // The type-id checks run first; the BannerAd branch is reached only when the creative
        // matches none of them.
        if (owner.ad.getAdTypeId() == BannerCreative.TYPE_ID) {
            ApActivity.start(owner.listener.widget.activityRef.get(), new InterstitialAd((BannerCreative) owner.ad, adData), messenger);
        } else if (owner.ad.getAdTypeId() == MraidAd.TYPE_ID) {
            ApActivity.start(owner.listener.widget.activityRef.get(), new OverlayInterstitialAd(((MraidAd) owner.ad), adData), messenger);
        } else if (owner.ad.getAdTypeId() == NativeCreative.TYPE_ID) {
            ApActivity.start(owner.listener.widget.activityRef.get(), new InterstitialController((NativeCreative) owner.ad, adData), messenger);
        } else if (owner.ad.getAdTypeId() == VideoAd.TYPE_ID) {
            ApActivity.start(owner.listener.widget.activityRef.get(), new FullscreenAdController((VideoAd) owner.ad, adData), messenger);
        } else if (owner.ad instanceof BannerAd) {
            ((BannerAd) owner.ad).setNeedAddCloseButton(true);
            BannerContext context = new BannerContext((BannerAd) owner.ad, adData);
            context.listener = owner.listener.widget.eventsListener;
            Activity activity = owner.listener.widget.widget.activity.get();
            context.windowManager = activity.getWindowManager();
            context.layout = new BannerLayoutController(context.config);
            context.loader = new BannerAdFactory(activity.getApplicationContext(), 0);
            context.loader.autoShow = false;
            AdLoaderBase adView = new ActivityContext(activity.getApplicationContext());
            // The requester's size is in dp and is converted to pixels, so 50 dp at density 2
            // gives 100 px; the int cast drops any fraction.
            int height = (int) Utils.dpToPx(activity.getApplicationContext(), context.requester.getHeight());
            int width = (int) Utils.dpToPx(activity.getApplicationContext(), context.requester.getWidth());
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setClickable(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The layout container spans the full display width at the banner's height, while
            // adView keeps its own width and sits centred at the bottom.
            frameLayout.addView(context.layout.createContainer(activity, new Point(DisplayInfo.getWidthPixels(context.windowManager), height), context.windowManager));
            adView.setLayoutParams(params);
            frameLayout.addView(adView);
            // The frame fills the content, so the bottom gravity of adView places the banner at
            // the bottom of the screen.
            activity.addContentView(frameLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            context.loader.attachAd(adView, context.requester, new WidgetBannerShowListener(context, adView));
            // The ad stays invisible and the container half transparent until the posted
            // BannerShowTask runs on the container's UI thread.
            adView.setVisibility(View.INVISIBLE);
            BannerLayoutController layout = context.layout;
            layout.container.setAlpha(0.5F);
            layout.container.post(new BannerShowTask(layout, adView));
            if (context.listener != null) {
                context.listener.onOpened();
            }
        }
    }

    @Override
    public final void onDragEnd() {
        // Ending a drag also frees the slot, even when no ad was opened.
        ApWidget.showed.set(false);
        if (owner.listener.widget.eventsListener != null) {
            owner.listener.widget.eventsListener.onClosed();
        }

    }
}
