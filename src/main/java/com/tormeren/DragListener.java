/*
 * Receives drag positions tagged with a view id, then a drag-end signal.
 */
package com.tormeren;

import android.graphics.PointF;

public interface DragListener {

    void onDrag(PointF point, int viewId);

    void onDragEnd();


}
