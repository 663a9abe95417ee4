/*
 * Receives load failure, load success and user-triggered redirects from the content bar and end
 * card views.
 */
package com.tormeren;

public interface ContentBarListener {

    void onFailed();

    void onLoaded();

    void onRedirect(AdAction action);
}
