package com.tormeren;

/**
 * Reports loaded and failed landing ads to the landing's events listener; a no-fill result
 * produces no callback.
 */
final class LandingAdListener implements AdResultCallback {

  final ApLanding landing;

  LandingAdListener(ApLanding apLanding) {
    this.landing = apLanding;
  }

  @Override
  public void onSuccess(AdCreative ad) {
    landing.eventsListener.onLoaded(new LandingPreparedAd(this, ad));
  }

  @Override
  public void onNoFill(AdError adError) {
    // nothing
  }

  @Override
  public void onError(Exception exception) {
    // getMessage may be null, and it is passed through as is.
    landing.eventsListener.onFailed(exception.getMessage());
  }
}
