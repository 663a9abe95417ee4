/*
 * A process-wide singleton that reads the platform status bar height from its context's resources.
 * initialize creates the instance on the first call only, and later calls with other contexts are
 * ignored.
 */
package com.tormeren;

import android.content.Context;

/**
 * Helper to manage statusbar
 */

public final class StatusBarHelper {

    private Context context;

    /**
     * Shared instance of the status bar helper
     */
    static StatusBarHelper instance;

    private StatusBarHelper(Context context)
    {
        this.context = context;
    }


    final synchronized static public void initialize(Context context)
    {
        if(instance == null)
        {
            instance = new StatusBarHelper(context);
        }
    }


    /**
     * Get status bar height
     **/

    final public int getStatusBarHeight()
    {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the height is then
        // reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
