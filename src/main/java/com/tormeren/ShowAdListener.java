package com.tormeren;

/**
 * Replaces the controller's current ad with a newly loaded one.
 */
final class ShowAdListener implements AdResultCallback {

  final AdViewBase controller;
  final ActivityCallback callback;

  ShowAdListener(AdViewBase controller, ActivityCallback callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public void onSuccess(AdCreative creative) {
    // Hiding first clears the attached flag; without it, attachAd would reject the new ad because
    // the container is still marked as holding one.
    controller.hideAd();
    controller.attachAd(controller.container, creative, callback);
  }

  @Override
  public void onNoFill(AdError adError) {
    // nothing
  }

  @Override
  public void onError(Exception e) {
    callback.onError(e);
  }
}
