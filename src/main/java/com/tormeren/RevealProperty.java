package com.tormeren;

import android.util.Property;

/**
 * RevealProperty - animates the clip radius of a RevealState before LOLLIPOP.
 */
final class RevealProperty extends Property<RevealState, Float> {
    RevealProperty() {
        // The name only labels the property. get and set are overridden, so no reflective setter
        // is looked up.
        super(Float.class, "supportCircularReveal");
    }

    @Override public final Float get(final RevealState object) {
        return object.radius;
    }

    @Override public final void set(final RevealState object, final Float value) {
        object.radius = value;
        // Makes RevealFrameLayout redraw the child with the new clip radius.
        object.view.invalidate();
    }
}
