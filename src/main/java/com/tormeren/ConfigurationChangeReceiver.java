/*
 * Broadcast receiver that places the floating widget window again after a configuration change. On
 * ACTION_CONFIGURATION_CHANGED it compares the current orientation with the one stored on the
 * window. Only when the two differ does it update the window's orientation and reset its drag
 * offset. It then turns the stored percentage position back into pixels and lifts the window if it
 * would overflow the bottom edge. Last, it posts a WindowLayoutUpdater to apply the layout on the
 * main thread.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Watches configuration changes and puts the floating ad window back at its stored relative
 * position, scaled to the new screen size.
 */
public final class ConfigurationChangeReceiver  extends BroadcastReceiver {

    /**
     * The widget whose window layout and context this receiver reads on each broadcast.
     */
    final AdDialog2 dialog;

    public ConfigurationChangeReceiver(AdDialog2 ad)
    {
        this.dialog = ad;
    }

    final public void onReceive(Context context, Intent intent)
    {
        // Broadcasts without an action are ignored, so the equals call below never sees null.
        if(intent == null || intent.getAction() == null)
        {
            return;
        }
        if(intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED))
        {
            WidgetWindow popup = dialog.layout;

            // The orientation comes from the dialog's context resources, while the display comes
            // from the window's own context.
            int current = dialog.context.getResources().getConfiguration().orientation;
            Display display = ((WindowManager) popup.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

           switch(display.getRotation())
           {
               case Surface.ROTATION_0:
                   System.out.println("SCREEN_ORIENTATION_PORTRAIT");
                   break;

               case Surface.ROTATION_90:
                   System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
                   break;

               case Surface.ROTATION_180:
                   System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                   break;

               case Surface.ROTATION_270:
                   System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                   break;
           }

            display.getRotation();

            // Only a change of orientation moves the window; other configuration changes leave it
            // where it is.
            if(popup.orientation != current)
            {

                // The new orientation is stored first, so a repeated broadcast with the same
                // orientation changes nothing.
                popup.orientation = current;

                // Any orientation other than landscape or portrait, such as undefined, leaves
                // screenOrientation unchanged.
                if(current == Configuration.ORIENTATION_LANDSCAPE)
                {
                    popup.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                if(current == Configuration.ORIENTATION_PORTRAIT)
                {
                    popup.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }

                // Resets the drag offset so the next drag starts from the new position.
                popup.touchOffset = new PointF();

                // Turns the stored percentages back into pixels: a width of 1080 with relativeX 25
                // gives x 270.
                int defaultX = (int) ((DisplayInfo.getWidthPixels(popup.windowManager) / 100f) * popup.relativeX);
                // Worked case: a height of 1920 with relativeY 90 gives y 1728. With a 200 px
                // frame, 1728 + 300 is more than 1920, so y becomes 1618. The sum is computed as a
                // double because of the 1.5 factor.
                int defaultY = (int) ((DisplayInfo.getHeightPixels(popup.windowManager) / 100f) * popup.relativeY);
                // If the frame's top plus 1.5 frame heights is past the screen bottom, it is
                // lifted by half a frame plus 10 px. A 200 px frame moves up 110.
                if (defaultY + popup.adView.getFrameHeight() * 1.5 > DisplayInfo.getHeightPixels(popup.windowManager))
                {
                    defaultY -= popup.adView.getFrameHeight() / 2 + 10;
                }
                popup.setX(defaultX);
                popup.setY(defaultY);
                // The new layout is applied in a posted task on the main looper, not here.
                new Handler(Looper.getMainLooper()).post(new WindowLayoutUpdater(popup));


            }
        }
    }
}
