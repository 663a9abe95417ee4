/*
 * Passes the smart wall's load result on to the wall's events listener. A success becomes onLoaded
 * with a PreparedAdLauncher, and an error becomes onFailed with the exception's message.
 */
package com.tormeren;

final class SmartWallLoadListener implements AdResultCallback {

    final ApSmartWall wall;

    SmartWallLoadListener(ApSmartWall wall) {
        this.wall = wall;
    }

    @Override
    public final void onSuccess(AdCreative ad) {
        // There is no null check here, so an events listener must be set before load.
        wall.eventsListener.onLoaded(new PreparedAdLauncher(this, ad));
    }

    @Override
    public final void onNoFill(AdError error) {}

    @Override
    public final void onError(Exception e) {
        wall.eventsListener.onFailed(e.getMessage());
    }

}
