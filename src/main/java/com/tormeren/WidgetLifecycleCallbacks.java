/*
 * Registered on the Application, it filters lifecycle events down to the activity held in
 * dialog.activity and drives dialog.layout from them. It hides the layout on pause and shows it on
 * resume unless dismissed. On destroy it hides the layout, drops the broadcast receiver and
 * unregisters itself.
 */
package com.tormeren;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the lifecycle of the activity that showed the widget: the icon is hidden while the
 * activity is paused, shown again when it resumes (unless the widget was closed), and torn down
 * when the activity is destroyed. Other activities are ignored.
 */
final class WidgetLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final AdDialog2 dialog;
    final Application application;

    WidgetLifecycleCallbacks(AdDialog2 dialog, Application application) {
        this.dialog = dialog;
        this.application = application;
    }

    private boolean isOwner(Activity activity) {
        // Compares by identity. If dialog.activity.get() returns null, no activity matches and
        // every callback does nothing.
        return activity != null && activity == dialog.activity.get();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (isOwner(activity) && !dialog.dismissed) {
            dialog.layout.show(dialog.view);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (isOwner(activity)) {
            dialog.layout.hide();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (isOwner(activity)) {
            dialog.layout.hide();
            if (dialog.receiver != null) {
                // Clearing receiver after unregistering keeps any later code from unregistering it
                // again, which would throw.
                dialog.context.unregisterReceiver(dialog.receiver);
                dialog.receiver = null;
            }
            // Unregistering ends all tracking, so a new instance is needed to follow another
            // activity.
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }
}
