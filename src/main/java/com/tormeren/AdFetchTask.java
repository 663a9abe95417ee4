package com.tormeren;

/**
 * Runs on the worker thread started by AdLoader.load. It fetches the request's bytes, parses them
 * with the configured parser chain, prepares the resulting creative, and reports the outcome.
 * Success and failures are posted to the main thread through LoadedAdNotifier or FailedAdNotifier.
 * A server error result instead calls onNoFill directly on this worker thread. The request is
 * removed from the fetcher's cache on every path except a null response, which posts a
 * FetchRetryTask.
 */
final class AdFetchTask implements Runnable {

  final SecureRequest request;
  final AdResultCallback listener;
  final AdFetcher fetcher;
  final Class[] parserClasses;

  AdFetchTask(
      AdFetcher fetcher,
      SecureRequest request,
      AdResultCallback listener,
      Class[] parserClasses) {
    this.fetcher = fetcher;
    this.request = request;
    this.listener = listener;
    this.parserClasses = parserClasses;
  }

  @Override
  public void run() {
    byte[] response;
    try {
      response = fetcher.network.fetch(request);
      if (response == null) {
        // Empty response.
        fetcher.mainHandler.post(new FetchRetryTask(this));
        return;
      }

      // A fresh chain is built on each run, in the order of parserClasses; classes without a
      // usable parser are dropped by createParsers.
      fetcher.parserChain = new CreativeParserChain(AdFetcher.createParsers(parserClasses));
      AdParseResult result = fetcher.parserChain.parse(response);

      if (result == null) {
        fetcher.network.remove(request);
        // Thrown so that the catch below handles it, posting an AdLoadException to onError.
        throw new AdLoadException("No fill");
      } else if (result instanceof AdError) {
        fetcher.network.remove(request);
        AdError adError = (AdError) result;
        listener.onNoFill(adError);
        return;
      }

      AdCreative creative = (AdCreative) result;
      // Opt-out settings are applied before prepare, so they take effect even when prepare then
      // fails.
      AdOptOutUtils.apply(fetcher.context, creative.containsOptOut());

      boolean prepareSucceed = creative.prepare(fetcher.context);
      if (!prepareSucceed) {
        throw new AdPrepareException("Creative prepare failed");
      }
      fetcher.mainHandler.post(new LoadedAdNotifier(this, creative));
      fetcher.network.remove(request);
    } catch (Exception e) {
      fetcher.network.remove(request);
      fetcher.mainHandler.post(new FailedAdNotifier(this, e));
    }
  }
}
