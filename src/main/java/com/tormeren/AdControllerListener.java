package com.tormeren;

/**
 * Adapts controller events to the caller's ActivityCallback, and on refresh reloads an ad for the
 * same controller when autoShow is set.
 */
final class AdControllerListener implements AdControllerCallback {

  final AdViewBase controller;
  final ActivityCallback callback;

  AdControllerListener(AdViewBase controller, ActivityCallback callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public void onAdClosed() {
    callback.onAdClosed();
  }

  @Override
  public void onAdClicked() {
    callback.onAdClicked();
  }

  @Override
  public void onError() {
    callback.onError(new AdException());
  }

  @Override
  public boolean canShow() {
    return callback.canShow();
  }

  @Override
  public void onRefresh() {
    if (controller.autoShow) {
      // ShowAdListener hides the current ad and attaches the newly loaded one into the
      // controller's container.
      controller.load(new ShowAdListener(controller, callback));
    }
  }
}
