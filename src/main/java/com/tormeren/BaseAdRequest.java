package com.tormeren;

import com.ap.DisplayInfo;
import com.ap.NetworkUtils;
import com.ap.Utils;
import android.content.Context;
import android.support.annotation.NonNull;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a POST ad request whose form-urlencoded body is assembled from shared parameters plus the
 * subclass's fillParams. Its headers ask for gzip, and decrypt gunzips the response.
 */
public abstract class BaseAdRequest implements SecureRequest {

  private Context context;
  /**
   * A field, so entries persist across getBody calls: each call overwrites the same keys but never
   * removes any, so sdk_test stays once it has been put.
   */
  private HashMap<String, String> params = new HashMap<>();
  private String apiKey;
  private String appId;

  public BaseAdRequest(Context context, String apiKey, String appId) {
    this.context = context;
    this.apiKey = apiKey;
    this.appId = appId;
  }

  @Override
  @NonNull
  public final String getMethod() {
    return "POST";
  }

  @Override
  @NonNull
  public final byte[] getBody() {
    if (ApSdk.isTestModeEnabled()) {
      params.put("sdk_test", "1");
    }
    // Puts go in this order: test flag, capabilities, UrlParamsBuilder output, then fillParams, so
    // later sources overwrite same-named keys and the subclass's values win.
    params.put("supports", String.valueOf(DisplayInfo.getCapabilities(context)));
    try {
      HashMap<String, String> paramsForRequest = UrlParamsBuilder.build(context, this.apiKey, appId);
      params.putAll(paramsForRequest);
    } catch (Exception e) {
      e.printStackTrace();
    }
    fillParams(params);
    StringBuilder postData = new StringBuilder();
    // HashMap iteration order is unspecified, so parameter order in the body varies. Each key and
    // value is URL-encoded as UTF-8 and pairs are joined with '&'; for example,
    // {banner_type=rich_media} gives banner_type=rich_media.
    for (Map.Entry<String, String> entry : params.entrySet()) {
      try {
        if (postData.length() != 0) {
          postData.append('&');
        }
        postData.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        postData.append('=');
        postData.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
      } catch (Exception e) {
        continue;
      }
    }

    return postData.toString().getBytes();
  }

  protected abstract void fillParams(HashMap<String, String> params);

  /**
   * The ad server's base URL: the setting ap.server, else the built-in host as it stands.
   */
  static String base(String host) {
    return System.getProperty("ap.server", Utils.decode(host));
  }


  @Override
  @NonNull
  public final HashMap<String, String> getHeaders() {
    HashMap<String, String> headers = new HashMap<>();
    headers.put("User-Agent", NetworkUtils.getUserAgent(context));
    headers.put("Charset-Agent", "UTF-8");
    headers.put("connection-Agent", "close");
    // Matches decrypt, which gunzips every response.
    headers.put("Accept-Encoding", "gzip");
    return headers;
  }

  @Override
  @NonNull
  public final byte[] encrypt(@NonNull byte[] rawBody) {
    return rawBody;
  }

  @Override
  @NonNull
  public final byte[] decrypt(byte[] response) {
    return GzipUtils.gunzip(response);
  }
}
