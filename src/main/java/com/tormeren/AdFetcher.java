/*
 * Holds what one ad fetch needs: the context, a main-thread Handler for posting results, a
 * CachedFetcher that pairs a NetworkTransport with an encrypted disk cache, and the parser chain
 * that AdFetchTask installs on each run. createParsers turns creative classes into parser
 * instances for that chain.
 */
package com.tormeren;

import com.ap.CachedFetcher;
import com.ap.DiskCache;
import com.ap.EncryptedCache;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdFetcher {

  @NonNull Context context;
  @NonNull Handler mainHandler;
  CachedFetcher network;
  @NonNull
  AtomicBoolean inProgress = new AtomicBoolean(false);

  AdParserChain parserChain;

  AdFetcher(@NonNull Context context) {
    this.context = context;
    this.mainHandler = new Handler(Looper.getMainLooper());
    network = new CachedFetcher(
        new NetworkTransport(),
        new EncryptedCache(context, new DiskCache()));
  }

  /**
   * Keeps input order and silently skips classes with no parser class or whose no-argument
   * construction throws. For example, three classes where one has no parser yield a two-element
   * array, which may even be empty.
   */
  static CreativeParser[] createParsers(Class<? extends AdCreative>[] creativeClasses) {
    ArrayList<CreativeParser> parsers = new ArrayList<>();
    for (Class<? extends AdCreative> creativeClass : creativeClasses) {
      Class<? extends CreativeParser> creativeParserClass =
          AdCreative.findCreativeParserClass(creativeClass);
      if (creativeParserClass == null) {
        // No parser class found; skip it.
        continue;
      }
      try {
        CreativeParser creativeParser = creativeParserClass.newInstance();
        parsers.add(creativeParser);
      } catch (Exception e) {
        // Can't create instance; skip it.
      }
    }
    return parsers.toArray(new CreativeParser[parsers.size()]);
  }
}
