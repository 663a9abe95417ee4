package com.tormeren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

/**
 * RevealFrameLayout - FrameLayout that also implements RevealViewGroup to,
 * optionally, clip content on child View objects to animate revealing from or
 * concealing to GONE or INVISIBLE.
 */
public final class RevealFrameLayout extends FrameLayout implements RevealViewGroup {
    private RevealManager revealManager = new RevealManager();

    public RevealFrameLayout(final Context context) {
        super(context, null, 0);
    }

    @Override protected final boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        try {
            // save and restore wrap each child, so one child's clip does not carry over to the
            // next. restore runs even if drawing throws.
            canvas.save();
            RevealState state;

            // clip only children with a running pre-LOLLIPOP reveal
            state = this.revealManager.activeStates.get(child);
            // A state that is registered but not yet started draws unclipped.
            if (state != null && (child == state.view && state.revealing)) {
                state.path.reset();
                // The circle is placed in this layout's coordinates. For example, a child at x=100
                // with centerX 20 is centered at 120.
                state.path.addCircle(child.getX() + state.centerX, child.getY() + state.centerY, state.radius, Path.Direction.CW);
                canvas.clipPath(state.path, state.clipOp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    child.invalidateOutline();
                }
            }
            return super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
    }

    @Override
    public final RevealManager getViewRevealManager() {
        return this.revealManager;
    }
}
