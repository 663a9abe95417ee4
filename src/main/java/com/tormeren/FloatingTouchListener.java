/*
 * Moves a WidgetWindow's ad view around the screen as the finger drags. moveTo stores the finger's
 * offset from the window origin at touch down. dispatchTouch subtracts that offset on each move,
 * keeps the window within the screen edges and updates the layout. isInside, on release, tests the
 * would-be position against the edges and dismisses the window when it lies outside. All state
 * lives in the shared WidgetWindow fields.
 */
package com.tormeren;

import com.ap.DisplayInfo;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.MotionEvent;

final class FloatingTouchListener implements GestureTarget {


    final WidgetWindow window;

    FloatingTouchListener(WidgetWindow window)
    {
        this.window = window;
    }


    final public void dispatchTouch(MotionEvent motionEvent)
    {

        // Density converts the 10 dp border and the half-padding shift into pixels.
        float dp = Resources.getSystem().getDisplayMetrics().density;
        float borderValue = dp * 10;
        // Half the padding difference, scaled by density. For example, density 2 and padding 10
        // give a 10 px shift.
        float dpTransform = dp * Math.abs(window.adView.getImageHeight() - window.adView.getFrameHeight()) / 2;

        float deltaX = (motionEvent.getRawX() - window.touchOffset.x);
        float deltaY =  (motionEvent.getRawY() - window.touchOffset.y);

        int sWidth = DisplayInfo.getWidthPixels(window.windowManager);
        int sHeight = DisplayInfo.getHeightPixels(window.windowManager);

        float height2 = window.adView.getFrameHeight() / 2.0f;

        // An axis moves only while the window stays within half a frame of the edges. For example,
        // with density 2, width 1080 and frame 200, x is accepted for deltaX between -120 and 980;
        // outside that range x stays where it is.
        if(deltaX + borderValue > -height2 && deltaX < sWidth - height2)
        {
            window.setX((int)(deltaX + dpTransform));
        }

        // The bottom limit is also reduced by the status bar height.
        if(deltaY + borderValue > -height2 && deltaY < sHeight - window.statusBar.getStatusBarHeight() - height2)
        {
            window.setY((int)(deltaY + dpTransform));
        }

        // Records the applied position; isInside uses it to compute the relative position.
        window.downPoint = new PointF(window.layoutParams.x, window.layoutParams.y);
        window.windowManager.updateViewLayout(window.adView, window.layoutParams);

    }


    final public void moveTo(PointF coords)
    {
        // Offset between the finger and the window origin, subtracted on every move so the window
        // does not jump under the finger.
        window.touchOffset.set(coords.x - window.layoutParams.x, coords.y - window.layoutParams.y);
    }


    final public boolean isInside(PointF coords)
    {
        int sWidth = DisplayInfo.getWidthPixels(window.windowManager);
        int sHeight = DisplayInfo.getHeightPixels(window.windowManager);

        // Position as a percentage of the screen. For example, y 960 on a 1920 px screen gives 50.
        window.relativeY = window.downPoint.y / (DisplayInfo.getHeightPixels(window.windowManager)/100f);
        window.relativeX = window.downPoint.x / (DisplayInfo.getWidthPixels(window.windowManager)/100f);


        float deltaX = coords.x - window.touchOffset.x;
        float deltaY = coords.y - window.touchOffset.y;

        float height2 = window.adView.getFrameHeight() / 2.0f;

        // Same bounds as dispatchTouch but without the border allowance, so a release beyond the
        // edge counts as out.
        boolean fitToBorderX = (deltaX > -height2 && deltaX < sWidth - height2);
        boolean fitToBorderY = (deltaY > -height2 && deltaY < sHeight - window.statusBar.getStatusBarHeight() - height2);

        boolean isOut = fitToBorderX == false || fitToBorderY == false;

        // Reports true only when a dismiss listener exists; AdFrameView then skips its tap and
        // pulse handling.
        if(isOut && window.dismissListener != null)
        {
            window.dismissListener.onDismiss();
            return true;
        }

        return false;
    }
}
