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
public final class RevealFrameLayout2 extends FrameLayout implements RevealViewGroup {

	/**
	 * Both the Context and the no-attribute constructor chain to FrameLayout with null attributes
	 * and style 0.
	 */
	public RevealFrameLayout2(Context context) {
		super(context, null, 0);
	}

	private final RevealManager revealManager = new RevealManager();

	public RevealManager getViewRevealManager() {
		return this.revealManager;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The finally-block restore keeps the circular clip from leaking into later siblings, even
		// when super.drawChild throws.
		try {
			// Save the current canvas state
			canvas.save();
			// Get the manager for reveal animations
			final RevealManager manager = this.revealManager;
			// Adjust the canvas to clip the animated view based on its reveal info
			final RevealState info = manager.activeStates.get(child);
			// If we have active info for this child
			if (info != null && child == info.view && info.revealing) {
				// Set the size of the clipping path to match the circle radius
				info.path.reset();
				// The centre is an offset from the child's position, so it lands in parent
				// coordinates where drawChild draws.
				info.path.addCircle(child.getX() + info.centerX,
						child.getY() + info.centerY, info.radius, Path.Direction.CW);
				// Clip the canvas to the circular path
				canvas.clipPath(info.path, info.clipOp);
				// invalidateOutline exists only from API 21.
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
