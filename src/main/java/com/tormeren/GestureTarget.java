/*
 * Contract for a view that accepts raw touch events, can be moved to a point, and reports whether
 * a point lies inside it.
 */
package com.tormeren;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface GestureTarget {
    void dispatchTouch(MotionEvent event);

    void moveTo(PointF point);

    boolean isInside(PointF point);
}
