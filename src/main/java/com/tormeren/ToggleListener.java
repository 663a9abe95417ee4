package com.tormeren;

/**
 * The mute toggle of a video view: on mutes the sound, off restores it.
 */
interface ToggleListener {

    void onToggledOn();

    void onToggledOff();
}
