package com.tormeren;

import com.ap.DisplayInfo;
import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;

final class WidgetPreparedAd implements ApPreparedAd {
    final WidgetAdListener listener;
    final AdCreative ad;

    WidgetPreparedAd(WidgetAdListener listener, AdCreative ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void show() {
            // In milliseconds: the close control waits 4 seconds.
            ad.setCloseDelay(4000L);
            // The activity is held weakly. Once it is gone there is nothing to show over, and the
            // slot is freed for the next widget.
            final Activity activity = listener.widget.activityRef.get();
            if (activity == null) {
                ApWidget.showed.set(false);
                return;
            }
            listener.widget.widget = new AdDialog2(
                    activity.getApplication(),
                    activity,
                    listener.widget.size,
                    new WidgetClickHandler(this)
            );
        final AdDialog2 dialog = listener.widget.widget;
        final int x = listener.widget.showPosition.x;
        final int y = listener.widget.showPosition.y;
        // Place the widget window at the requested position
        final WidgetWindow window = dialog.layout;
        window.layoutParams.x = x;
        window.layoutParams.y = y;
        // Keep the position as a share of the screen size
        window.relativeY = (float) window.layoutParams.y / (DisplayInfo.getHeightPixels(window.windowManager) / 100f);
        window.relativeX = (float) window.layoutParams.x / (DisplayInfo.getWidthPixels(window.windowManager) / 100f);
        window.show(dialog.view);
        // Follow configuration changes and the activity lifecycle
        dialog.receiver = new ConfigurationChangeReceiver(dialog);
        dialog.context.registerReceiver(dialog.receiver,
                new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
        final Application application = dialog.context;
        // Registered on the application, so the callbacks see every activity, not just the one
        // that showed the widget.
        application.registerActivityLifecycleCallbacks(new WidgetLifecycleCallbacks(dialog, application));
        AdLog.log(dialog.view.getCurrentImageId() + " iconId showed");
    }


}
