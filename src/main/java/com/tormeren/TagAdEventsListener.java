/*
 * Callbacks for a tag ad finishing its load and for a click carrying its AdAction.
 */
package com.tormeren;

public interface TagAdEventsListener {

    void onAdLoaded();
    void onAdClicked(AdAction action);

}
