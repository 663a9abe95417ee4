package com.tormeren;

/**
 * Stamps the loader's container id onto a creative before passing it on; no-fill and error results
 * pass through unchanged.
 */
final class ContainerIdAdListener implements AdResultCallback {

  final AdLoader loader;
  final AdResultCallback delegate;

  ContainerIdAdListener(AdLoader adLoader, AdResultCallback callback) {
    this.loader = adLoader;
    this.delegate = callback;
  }

  @Override
  public void onSuccess(AdCreative adCreative) {
    adCreative.setContainerId(loader.getContainerId());
    delegate.onSuccess(adCreative);
  }

  @Override
  public void onNoFill(AdError adError) {
    delegate.onNoFill(adError);
  }

  @Override
  public void onError(Exception exception) {
    delegate.onError(exception);
  }
}
