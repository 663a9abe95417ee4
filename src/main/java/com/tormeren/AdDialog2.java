/*
 * Builds a floating ad bubble on top of an activity. A dp size is converted to pixels once, and
 * both the window layout (created on the activity's window manager) and the ad frame view use that
 * pixel size. A tap listener and a dismiss listener are then wired in, and both report to the same
 * DragListener. The activity is held only through a weak reference.
 */
package com.tormeren;

import com.ap.Utils;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class AdDialog2 {
    public Application context;
    public WidgetWindow layout;
    public AdFrameView view;
    /**
     * Set to true by DialogTapListener when the bubble is tapped.
     */
    boolean dismissed;
    public WeakReference<Activity> activity;
    /**
     * When non-null, a tap unregisters it from the application context and clears this field.
     */
    public BroadcastReceiver receiver;

    public AdDialog2(Application context, @NonNull Activity activity, int size, @NonNull DragListener listener) {
        dismissed = false;
        this.activity = new WeakReference<>((Activity) null);
        this.context = context;
        this.activity = new WeakReference<>(activity);
        // This pixel value is also handed to DialogTapListener, which halves it to find the
        // bubble's center.
        int px = (int) Utils.dpToPx(this.context, size);
        layout = new WidgetWindow(this.context, activity.getWindowManager(), px);
        view = new AdFrameView(this.context, px);
        view.setOnClickListener(new DialogTapListener(this, px, listener));
        layout.dismissListener = new DialogDismissListener(this, listener);
    }
}
