/*
 * Turns taps on an AdChoicesView into a two-state toggle, keyed on the view's collapsed flag. A
 * tap while collapsed expands the view: it swaps icon and label order and margins, shows the
 * label, builds a rounded translucent background and schedules a HideLabelRunnable. A tap while
 * expanded reports to the callback, then collapses. All state lives on the view's package-visible
 * fields.
 */
package com.tormeren;

import com.ap.Utils;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

final class AdChoicesClickListener implements View.OnClickListener {
    final AdChoicesView view;
    final AdChoicesCallback callback;

    AdChoicesClickListener(AdChoicesView view, AdChoicesCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    // First click expands the label, a click while expanded notifies the callback and collapses
    @Override
    public final void onClick(View clicked) {
        // Collapsed is false only after an earlier expanding tap, so the callback fires on the
        // second tap, before collapse resets the layout.
        if(!this.view.collapsed.get()) {
            this.callback.onAdChoicesClick();
            this.view.collapse();
        } else {
            this.view.collapsed.set(false);
            // Colour 0 is fully transparent, so the background behind both icon and label shows
            // instead of the icon's own fill.
            this.view.iconView.setBackgroundColor(0);
            // Verb 1 is RelativeLayout.RIGHT_OF and an anchor of 0 clears that rule; each branch
            // reverses collapse's order, so for position 2 the label moves right of the icon,
            // otherwise the icon moves right of the label.
            if(this.view.position == 2) {
                this.view.labelParams.leftMargin = Utils.dpToPxRounded(this.view.getContext(), 3);
                this.view.labelParams.rightMargin = Utils.dpToPxRounded(this.view.getContext(), 1);
                this.view.iconParams.leftMargin = Utils.dpToPxRounded(this.view.getContext(), 5);
                this.view.labelParams.addRule(1, this.view.iconView.getId());
                this.view.iconParams.addRule(1, 0);
            } else {
                this.view.labelParams.leftMargin = Utils.dpToPxRounded(this.view.getContext(), 1);
                this.view.labelParams.rightMargin = Utils.dpToPxRounded(this.view.getContext(), 3);
                this.view.iconParams.rightMargin = Utils.dpToPxRounded(this.view.getContext(), 3);
                this.view.labelParams.addRule(1, 0);
                this.view.iconParams.addRule(1, this.view.labelView.getId());
            }

            this.view.labelView.setLayoutParams(this.view.labelParams);
            this.view.iconView.setLayoutParams(this.view.iconParams);
            this.view.labelView.setVisibility(View.VISIBLE);
            // The drawable is built and applied only while none is cached, so later expansions
            // reuse the stored instance and skip this block.
            if(this.view.backgroundDrawable == null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(AdChoicesView.translucentColor);
                // Radii are 8 times this px-per-dp value, truncated: 2.625 gives (int)21.0, so 21
                // px.
                float density = Utils.dpToPx(this.view.getContext(), 1);
                // Round only the corners facing away from the icon
                float[] radii = new float[]{0.0F, 0.0F, (float)((int)(8.0F * density)), (float)((int)(8.0F * density)), 0.0F, 0.0F, 0.0F, 0.0F};
                // GradientDrawable takes x/y pairs for top-left, top-right, bottom-right,
                // bottom-left; position 2 rounds bottom-left, 0 bottom-right, 1 or any other value
                // top-right.
                if(this.view.position == 2) {
                    radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)((int)(8.0F * density)), (float)((int)(8.0F * density))};
                }

                if(this.view.position == 0) {
                    radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, (float)((int)(8.0F * density)), (float)((int)(8.0F * density)), 0.0F, 0.0F};
                }

                if(this.view.position == 1) {
                    radii = new float[]{0.0F, 0.0F, (float)((int)(8.0F * density)), (float)((int)(8.0F * density)), 0.0F, 0.0F, 0.0F, 0.0F};
                }

                drawable.setCornerRadii(radii);
                this.view.backgroundDrawable = drawable;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.view.setBackground(this.view.backgroundDrawable);
                } else {
                    this.view.setBackgroundDrawable(this.view.backgroundDrawable);
                }
            }

            // Runs on the main-looper handler 8000 ms later unless onDetachedFromWindow drops it
            // first.
            this.view.handler.postDelayed(new HideLabelRunnable(this.view), 8000L);
        }
    }
}
