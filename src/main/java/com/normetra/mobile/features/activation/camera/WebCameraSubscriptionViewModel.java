/*
 * Holds the state shared by the web camera subscription activity and fragment. That state is the
 * subscription URL built from the web app base URL and a system id, the single token cookie type
 * to prepare, and a flag set when the web page reports success.
 */
package com.normetra.mobile.features.activation.camera;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.features.webview.CookieType;
import com.normetra.mobile.utils.ApiEnvironment;

import java.util.Collection;
import java.util.Collections;

import okhttp3.HttpUrl;

/**
 * ViewModel for @link{WebCameraSubscriptionFragment}. Preparing data for view.
 */
public class WebCameraSubscriptionViewModel extends ViewModel {
  private final HttpUrl baseUrl;
  private final Collection<CookieType> cookieTypes;
  private HttpUrl webCameraSubscriptionUrl;
  private boolean isSubscriptionCompleted;

  public WebCameraSubscriptionViewModel(@NonNull ApiEnvironment environment) {
    baseUrl = environment.getWebApp();
    cookieTypes = Collections.singletonList(new CookieType.Token(baseUrl, environment.getJanusApp()));
  }

  /**
   * The sid and an app=android marker go into the URL fragment, not the query, so sid abc gives
   * the fragment /subscribe-camera?sid=abc&app=android; the completion flag is reset on each call.
   */
  public void setData(@NonNull String sid) {
    webCameraSubscriptionUrl = baseUrl
    .newBuilder()
    .fragment("/subscribe-camera?sid=" + sid + "&app=android")
    .build();

    isSubscriptionCompleted = false;
  }

  /**
   * setData must be called first, since the URL is assigned only there.
   */
  public String getUrl() {
    return webCameraSubscriptionUrl.toString();
  }

  public @NonNull Collection<CookieType> cookieTypes() {
    return cookieTypes;
  }

  public void setSubscriptionCompleted(boolean subsicriptionSuccess) {
    this.isSubscriptionCompleted = subsicriptionSuccess;
  }

  public boolean isSubscriptionCompleted() {
    return isSubscriptionCompleted;
  }
}
