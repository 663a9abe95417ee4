package com.tormeren;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The six icons the floating widget rotates through, and the preferences that remember which one
 * comes next ("trys" counts shows, "inu" is the icon index). The icons are plain solid-shape
 * placeholders in distinct colours (made by tools/widget_icons.py).
 */
final class ImageStore {
    final SharedPreferences prefs;
    /**
     * Index of the icon picked for the current widget, set by AdFrameView.
     */
    int counter;

    /** Placeholder red circle, 48 px. */
    final AdSettings firstImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAkUlEQVR42u3ZuRGAMAwFUTdFQP+1UAeUgME6v1cz5PsyLI3BMHXmOo975msZXQ6zGp4GsQ4PhXjHuyKi4l0Q0fGmiKx4E0R2/BKiSvxvRGtAtfjPiNaAqvHTCACZgOrxrwgAAAAAAACgNYB/IQDib4J9npRsJdgNCW3nWO5KrNclDhwSJyaJI5/MmVXm0M3sPg9A/6fdeL+TiAAAAABJRU5ErkJggg==", 0);

    /** Placeholder blue square, 48 px. */
    final AdSettings secondImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAQklEQVR42u3PAQ0AMAjAMJSg90bRATYO6ZIJaISke+Wr/nEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAICrAEl7GudXUzuqM8eEAAAAAElFTkSuQmCC", 1);

    /** Placeholder green triangle, 48 px. */
    final AdSettings thirdImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAm0lEQVR42u3PSwqAQAwE0bmbC6/pTRW3wjDfJF2Yht7XKyWXy+VqO67zfp+AyHgsAg34xuMQaEAtHoNAA1rx0ojeeFkEGjAaL4dAA2bjZRBowGp8OAIN2BUfhkADdse7Iqzi3RBogHW8OQIN8Io3Q6AB3vHbEWhAVPwWRHT8MgINUImfRqABavHDCDRANb4bgQaoxzcReEAu98M9cxdCJk/RxO4AAAAASUVORK5CYII=", 2);

    /** Placeholder orange diamond, 48 px. */
    final AdSettings fourthImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAu0lEQVR42u2ZSwqAMAwFc3+8sQvFbaHaT76DAfczYNvkReQvcJ2HXM9XGr6kRAtfSqIHX0LiCz61xCh8SolZ+FQSq/ApJHbhQyW04EMktOFdJazgXSSs4U0lvOBNJLzhVSWi4FUkouG3JLLAL0lkg5+SyAo/JJEd/lWiCnxXorxA+V8IcYgR1yjiIUO0EohmDtFOIwYaxEiJGOoRsQoi2EJEi4hwFxGvIxYciBUTYsmHWLMiFt2thPwFrhsOhvpAegySUAAAAABJRU5ErkJggg==", 0);

    /** Placeholder purple star, 48 px. */
    final AdSettings fifthImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAm0lEQVR42u2ZsQ2AMAwEMwzzMghLQoVEQcBSAPufe4k6d1aK8G6NEK3M07IeP2l4KYkevITAFXx5gTt4C4GyElH41wRGDysJHz247PSjAFICZyCSAjvMiHi6QAn4LyUQQEJFMFsCESQQeFBA+grJwjN15/vOO4jpOwlI/1JSq1BsOVWLFuXu7+t1iwWH/IrJYslnsWbtSTRCcrMB8/nb/H3c0KwAAAAASUVORK5CYII=", 1);

    /** Placeholder teal bar, 48 px. */
    final AdSettings sixthImage = new AdSettings(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAOElEQVR42u3PMQ0AAAjAMHyjANWgAsLRJhOwCAAA+KOyX2fAgAEDBgwYMGDAgAEDBgxsDQAAwJUB2g9Ju7ZDFsEAAAAASUVORK5CYII=", 2);

    ImageStore(Context context) {
        prefs = context.getSharedPreferences("ap_widget", Context.MODE_PRIVATE);
    }
}
