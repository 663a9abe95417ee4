package com.tormeren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An AdLoader that also shows ads. The attached flag allows only one ad in the container at a
 * time: attachAdToView sets it, and hideAd clears it and destroys the current ad. The container is
 * stored on the first attach and kept afterwards. A controller that is not ready schedules a
 * RetryRunnable on the main looper.
 */
public abstract class AdViewBase extends AdLoader {

  protected AdSession container;
  AdController currentAd;
  public boolean autoShow = true;
  private AtomicBoolean attached = new AtomicBoolean(false);

  public AdViewBase(Context context) {
    super(context);
  }

  public final boolean hideAd() {
    // Clears the flag even when currentAd is null, but returns true only when an ad was destroyed.
    if (attached.compareAndSet(true, false)) {
      if (currentAd != null) {
        currentAd.destroy();
        return true;
      }
    }
    return false;
  }

  @MainThread
  public final boolean attachAd(
      @NonNull AdSession sessionView,
      @NonNull AdCreative adCreative,
      @NonNull ActivityCallback callback) {
    return attachAdToView(sessionView, null, adCreative, callback);
  }

  @MainThread
  public final boolean attachAdToView(
      @NonNull AdSession container,
      @Nullable View view,
      @NonNull AdCreative adCreative,
      @NonNull ActivityCallback callback) {
    // The first caller wins; a second attach while attached reports an error, so callers such as
    // ShowAdListener must call hideAd first.
    if (!attached.compareAndSet(false, true)) {
      callback.onError(new AdException("Can't setUp ad to container. Container already contains ad."));
      return false;
    }
    if (this.container != null) {
      if (this.container != container) {
        new AdException("Container was changed!");
      }
    } else {
      // Only the first container is kept; later calls with a different container leave the stored
      // one in place.
      this.container = container;
    }

    try {

      if (view == null) {
        view = createView(context, adCreative);
      }

      AdControllerListener l = new AdControllerListener(this, callback);
      currentAd = createAd(container, view, adCreative, l);

      if (currentAd.isReady()) {
        currentAd.show();
      } else {
        scheduleRefresh();
      }
      return true;
    } catch (Exception e) {
      Notifier.logException(e);
      callback.onError(e);
    }
    return false;
  }

  final void scheduleRefresh() {
    // 10 000 ms, or ten seconds, before a RetryRunnable is posted to the main looper.
    long delay = 10_000;
    if ("production".equals("tapcore")) {
      delay = 1000;
    }
    new Handler(Looper.getMainLooper())
        .postDelayed(new RetryRunnable(this), delay);
  }


  public final AdSession getContainer() {
    return container;
  }

  protected abstract View createView(Context context, AdCreative adCreative) throws AdException;

  protected abstract AdController createAd(
      AdSession container,
      View view,
      AdCreative adCreative,
      AdControllerCallback callback) throws AdException;
}
