/*
 * Shows a floating icon ad over an activity, one at a time across all instances, through the
 * static showed flag. load refuses while that flag is set; otherwise it requests an ad with the
 * activity's application context and a WidgetAdListener built on this object. dismiss clears the
 * flag and posts a DialogCloser to the shown dialog's view. Set the position and icon size before
 * load.
 */
package com.tormeren;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.IntRange;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("WeakerAccess")
public class ApWidget {
    ApEventsListener eventsListener;
    AdDialog2 widget;
    Point showPosition;
    /**
     * load calls getApplicationContext on the referent, so the activity must still be reachable
     * when load runs.
     */
    WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Shared by every ApWidget; WidgetClickHandler also clears it when the icon is tapped or a
     * drag ends.
     */
    static AtomicBoolean showed = new AtomicBoolean();
    int size = 80;

    public ApWidget(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        StatusBarHelper.initialize(activity.getApplicationContext());
        this.showPosition = new Point(250, 250);
    }

    public static AtomicBoolean isAlreadyShowed() {
        return showed;
    }

    public void dismiss() {
        showed.set(false);
        if (widget != null) {
            widget.view.post(new DialogCloser(widget));
        }
    }


    /**
     * Установите позицию отображения иконки.
     *
     * @param position позиция для отображения иконки
     */
    public void setShowPosition(Point position) {
        // A null position is ignored and the previous one is kept, which is (250, 250) by default.
        if (position != null) {
            this.showPosition = position;
        }
    }

    /**
     * The range annotation is only a lint hint; any value is stored as given.
     */
    public void setSize(@IntRange(from = 50, to = 90) int size) {
        this.size = size;
    }


    public void load() {
        if (showed.get()) {
            if(eventsListener!=null){
                eventsListener.onFailed("Widget already showed");
            }
            return;
        }
        WidgetAdFactory loader = new WidgetAdFactory(activityRef.get().getApplicationContext());
        loader.load(new WidgetAdListener(this));
        // Set after the request was built, so a load before ApSdk.init does not keep the slot.
        showed.set(true);
    }


    public void setEventsListener(ApEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }


}
