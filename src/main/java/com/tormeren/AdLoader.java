/*
 * Template for loading an ad: subclasses supply the request, the creative classes to parse and a
 * container id. load then runs an AdFetchTask on a new thread, with results reaching the caller
 * through ContainerIdAdListener.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class AdLoader {

  @NonNull public Context context;

  AdLoader(@NonNull Context context) {
    this.context = context;
  }

  protected abstract SecureRequest createRequest();

  protected abstract Class<? extends AdCreative>[] getParserClasses();

  protected abstract int getContainerId();

  public final void load(AdResultCallback listener) {
    AdFetcher fetcher = new AdFetcher(context);
    // createRequest and getParserClasses run on the caller's thread, before the worker thread
    // starts.
    SecureRequest request = createRequest();
    Class<? extends AdCreative>[] parserClasses = getParserClasses();
    ContainerIdAdListener callback = new ContainerIdAdListener(this, listener);
    if (!fetcher.inProgress.compareAndSet(false, true)) {
      System.out.println("request already in progress");
      return;
    }
    AdFetchTask task =
        new AdFetchTask(fetcher, request, callback, parserClasses);
    new Thread(task).start();
  }
}
