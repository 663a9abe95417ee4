package com.tormeren;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * RevealManager - holds RevealState objects per RevealViewGroup, to trigger
 * the canvas clipping that reveals this on pre-LOLLIPOP platforms.
 */
public final class RevealManager {

    /**
     * One instance is shared by all pre-LOLLIPOP reveal animators. The radius lives in each
     * RevealState target.
     */
    public static final RevealProperty REVEAL_PROPERTY = new RevealProperty();

    // populated while animator(s) running for pre-LOLLIPOP reveal
    public Map<View, RevealState> activeStates = new HashMap<>();

    protected static boolean isCircularRevealSupported() {
        return false;
    }
}
