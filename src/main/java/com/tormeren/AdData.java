/*
 * Serializable value holding the position of a widget tap and the icon's average colour.
 */
package com.tormeren;

import java.io.Serializable;

/**
 * Where a widget tap happened and the icon's average colour. Full-screen contents and the banner
 * reveal start from this point and tint their backdrop with this colour.
 */
public final class AdData implements Serializable {
    public final int x;
    public final int y;
    public final int backgroundColor;

    public AdData(float x, float y, int backgroundColor) {
        // The casts truncate toward zero, so a tap at 10.9 is stored as 10.
        this.x = (int) x;
        this.y = (int) y;
        this.backgroundColor = backgroundColor;
    }
}
