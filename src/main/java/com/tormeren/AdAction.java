/*
 * Base for an action an ad requests; each subclass reports its kind through getType.
 */
package com.tormeren;

/**
 * Something an ad asks to be done, handed to IntentLauncher by its type.
 */
public abstract class AdAction {

    public abstract int getType();
}
