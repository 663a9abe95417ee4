/*
 * Implemented by a layout that owns a RevealManager and hands it out on request.
 */
package com.tormeren;

/**
 * A layout that can clip its children for reveal animations; RevealAnimations finds the
 * RevealManager of a view's parent through it.
 */
public interface RevealViewGroup {
    RevealManager getViewRevealManager();
}
