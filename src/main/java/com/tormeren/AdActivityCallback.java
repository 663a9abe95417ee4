package com.tormeren;

import android.app.Activity;
import android.os.Messenger;

import java.io.Serializable;

/**
 * Interface for defining behavior of ad view during lifecycle of owning activity.
 */
public interface AdActivityCallback extends Serializable {

    /**
     * Called when the owning activity is created.
     */
    void onCreate(Activity ofActivity);

    /**
     * Called when the owning activity is resumed.
     */
    void onResume(Activity ofActivity);

    /**
     * Called when the owning activity is paused.
     */
    void onPause(Activity ofActivity);

    /**
     * Called when the owning activity is destroyed.
     * @param ofActivity activity for which callback called
     */
    void onDestroy(Activity ofActivity);

    /**
     * Called with a {@link Messenger}.
     * @param messenger the messenger
     */
    void onMessage(Messenger messenger);

    /**
     * Called on close.
     */
    void onClose();
}
