package com.tormeren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A ViewGroup that supports reveal animations on its children.
 */
public final class RevealContainerLayout extends FrameLayout implements RevealViewGroup {

	public RevealContainerLayout(Context context) {
		super(context, null, 0);
	}

	private RevealManager revealManager = new RevealManager();

	public RevealManager getViewRevealManager() {
		return this.revealManager;
	}

	/**
	 * Same clipping as RevealFrameLayout and RevealFrameLayout2.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// canvas.restore in finally undoes the clip for later children even if drawing throws.
		try {
			// Save the current canvas state
			canvas.save();
			// Get the manager for reveal animations
			final RevealManager manager = this.revealManager;
			// Adjust the canvas to clip the animated view based on its RevealState
			final RevealState info = manager.activeStates.get(child);
			// If we have active info for this child
			if (info != null && child == info.view && info.revealing) {
				// Set the size of the clipping path to match the circle radius
				info.path.reset();
				// Adding child.getX()/getY() moves the info's view-relative centre into parent
				// coordinates.
				info.path.addCircle(child.getX() + info.centerX,
						child.getY() + info.centerY, info.radius, Path.Direction.CW);
				// Clip the canvas to the circular path
				canvas.clipPath(info.path, info.clipOp);
				// invalidateOutline needs API 21.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					child.invalidateOutline();
				}
			}

			// Call the superclass implementation to draw the child
			return super.drawChild(canvas, child, drawingTime);
		} finally {
			// Return the canvas to its initial state
			canvas.restore();
		}
	}

}
