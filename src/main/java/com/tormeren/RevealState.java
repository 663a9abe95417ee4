package com.tormeren;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

/**
 * This class holds the per-view state that is associated with reveal animations.
 * Prior to LOLLIPOP, {@link View#invalidate()} must be called after every modification to a state object
 * to ensure the drawing pipeline gets an updated {@link Path} object with the appropriate dimensions.
 */
public final class RevealState {
    private static final Paint paint;

    static {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RevealState.paint.setColor(Color.GREEN);
        RevealState.paint.setStyle(Paint.Style.FILL);
        RevealState.paint.setStrokeWidth(2f);
    }

    /**
     * Relative to the view's top-left corner. drawChild adds the view's position.
     */
    public final int centerX;
    public final int centerY;
    final float startRadius;
    final float endRadius;
    /**
     * Current clip radius, written by RevealProperty each frame. It stays 0 until the animator
     * first sets it.
     */
    public float radius;
    public View view;
    public Path path;
    /**
     * drawChild clips the view only while this is true.
     */
    public boolean revealing;
    public Region.Op clipOp;

    public RevealState(final View view, final int centerX, final int centerY, final float startRadius, final float endRadius) {
        this.path = new Path();
        // REPLACE makes the circle the whole clip region instead of intersecting it with the
        // parent's clip.
        this.clipOp = Region.Op.REPLACE;
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }
}
