/*
 * Holds the floating widget's icon set and the preferences file where its state is kept between
 * shows. The six AdSettings entries are built once per store from inline data URIs. Their second
 * argument runs 0, 1, 2 over the first three entries and repeats for the last three. The counter
 * field starts at 0 in each new store and holds the index of the current pick. The preferences are
 * opened once, in the constructor, under the fixed name "ap_widget".
 */
package com.tormeren;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The six icons the floating widget rotates through, and the preferences that remember which one
 * comes next ("trys" counts shows, "inu" is the icon index). The icons are plain solid-shape
 * placeholders in distinct colours (made by tools/widget_icons.py).
 */
final class ImageStore {
    /**
     * Opened with MODE_PRIVATE, so only this app can read it; final, so one instance serves the
     * whole lifetime of the store.
     */
    final SharedPreferences prefs;
    /**
     * Index of the icon picked for the current widget, set by AdFrameView.
     */
    int counter;

    /** Placeholder red circle, 48 px. */
    final AdSettings firstImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAj0lEQVR42u3awRWAIBADUS3Kg/3XYh1jCz5ZIIQcpoB/k6zHc1/nyh0BmAH4mBSAxqYBKG4YgM51BTCoLgAGVwpgUiUAJtcEQKRfAMTaC4BoewAQLwBpAIsUQAABBBBAAJ6AfAsFUADIi0wBkFVCAbD8sGUxLVqMuxbzusWBw+LEZHHkszmz2hy686/E1oAX8qpeGAwabf4AAAAASUVORK5CYII=", 0);

    /** Placeholder blue square, 48 px. */
    final AdSettings secondImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAATklEQVR42u3ZMREAIAwEwWAEvRhFRzAQASSzxVVfbf2xz12dCwAAgHLITwMAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAJgK8BMDADTpAbd3hdYXzwCDAAAAAElFTkSuQmCC", 1);

    /** Placeholder green triangle, 48 px. */
    final AdSettings thirdImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAjklEQVR42u3ZOw6AMAwE0XA2Cq7JTYeGCgmRkI+deIupva922s9jm7kkgAACdD3AnQAWAB4JMBLASwKMAPCRAD0BZOYSQGECtATwMwGS4fgmiPAAGiWA5fgqRFgAnRoCoHMCWI4vRoQCMDgBLMdnI0IAMK4KgJNiAnBWLABOiwHAeWsDmKR1AfoTCxANcAFF6tkM0XKrrQAAAABJRU5ErkJggg==", 2);

    /** Placeholder orange diamond, 48 px. */
    final AdSettings fourthImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAuklEQVR42u3aSw6DMAwA0fT+3JjFdMMKURogH3vE4h1gJFoSm7Iu5ZNZeQPOsUkZwE6qAH5IEcAfoQOoFDKAi0IFcFOIAB6aGkAjUwJobGgAnQwJoLOuAQzSJYDBmgYwSZMAJnsUQBC3AgjmUgBBVQUQ3GkASRwGkIwvIP0jpPgRK/5GFS8yxVFCcZhTHKcVFxrFlVJxqVeMVRSDLcVoUTHcVYzXFQsOxYpJseRTrFkVi27Fpwbv1yo1vj/NtRjEm0HrAAAAAElFTkSuQmCC", 0);

    /** Placeholder purple star, 48 px. */
    final AdSettings fifthImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAtUlEQVR42u3awRGAIAwEwKQX67UQmzz/jvoQE7hLHjwdsjMIZ9D27XDmYQ0oCMBlUAHwMCgAYAaAGYAKAKwKwGzA6GSYuYRGJwYD4K0AKsBdIZQAfHx2KUBa8SO7UAMy0+jSCAs4UVOBFhQL0iAWnG/CIZYQ0kIRlpQ0G/A3gHoJ0b7E1Nso9UFGHSU6jc4EoCqA+pOy2yrd2FJqLUo0d8u31yUuOFwB4AoAVwDQX3T3vxJygBML9pU2rxX9mAAAAABJRU5ErkJggg==", 1);

    /** Placeholder teal bar, 48 px. */
    final AdSettings sixthImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAASklEQVR42u3YQREAIAgAQchtAlNjChl09nEB9nsRe+XTAQAAAAAAAAAA/AWo4QEAAAAAAAAAAAAAAAAA3AK4EgAAAAAAAAAAAD0d1WhHdcp2hSIAAAAASUVORK5CYII=", 2);

    /**
     * Android returns the same SharedPreferences object for the same name within a process, so
     * several ImageStore instances share one set of values.
     */
    ImageStore(Context context) {
        prefs = context.getSharedPreferences("ap_widget", Context.MODE_PRIVATE);
    }
}
