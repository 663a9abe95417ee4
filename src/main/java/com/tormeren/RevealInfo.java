package com.tormeren;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

/**
 * Stores the details of the animation for a clipped view.
 */
public final class RevealInfo {
	/**
	 * The animated view.
	 */
	public View view;
	/**
	 * Radius the clipped circle starts from.
	 */
	final float startRadius;
	/**
	 * Radius the clipped circle ends at.
	 */
	final float endRadius;
	/**
	 * Target x-coordinate of the center of the reveal circle.
	 */
	public final int centerX;
	/**
	 * Target y-coordinate of the center of the reveal circle.
	 */
	public final int centerY;
	/**
	 * Path used as the mask to clip the view to the circle.
	 */
	public Path clipPath;

	/**
	 * Shared by every instance and configured once when the class loads.
	 */
	private final static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Whether the clipping is applied while drawing the view.
	 */
	public boolean active;
	/**
	 * Operator used to clip the view to the circle.
	 */
    public Region.Op clipOp;
	/**
	 * Current radius of the clipping circle.
	 */
    public float radius;


	static {
		paint.setColor(0xff00ff00);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
	}

	/**
	 * Constructor.
	 *
	 * @param view        The view in question.
	 * @param centerX     Target x-coordinate of the center of the reveal circle.
	 * @param centerY     Target y-coordinate of the center of the reveal circle.
	 * @param startRadius Radius the clipped circle starts from.
	 * @param endRadius   Radius the clipped circle ends at.
	 */
	public RevealInfo(View view, int centerX, int centerY, float startRadius, float endRadius) {
		// radius starts at 0 and active at false, so nothing is clipped until a caller sets both.
		this.clipPath = new Path();
        // REPLACE makes the circle the whole clip region rather than intersecting it with the
        // current clip.
        this.clipOp = Region.Op.REPLACE; // Default to replace
		this.view = view;
		// The centre is relative to the view's own origin, not to its parent.
		this.centerX = centerX;
		this.centerY = centerY;
		this.startRadius = startRadius;
		this.endRadius = endRadius;
	}

}
