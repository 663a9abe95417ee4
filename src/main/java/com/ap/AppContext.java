/*
 * Process-wide holder for the application Context: init sets it once, and getInstance returns it
 * or throws until init has run.
 */
package com.ap;

import android.content.Context;
import android.support.annotation.NonNull;

public class AppContext {

    private static AppContext instance;

    Context context;

    private AppContext(@NonNull Context ctx) {
        // Keeping the application context instead of the caller's lets an Activity be passed in
        // without holding it alive. Later init calls leave the first instance in place.
        context = ctx.getApplicationContext();
    }

    public static void init(@NonNull Context context) {
        if (instance == null) {
            instance = new AppContext(context);
        }
    }

    public static AppContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException(AppContext.class.getSimpleName()
                    + " is not initialized, call init(Application ctx) method first.");
        }
        return instance;
    }
}
