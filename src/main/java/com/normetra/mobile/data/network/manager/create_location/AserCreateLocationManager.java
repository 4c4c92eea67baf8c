/*
 * Creates a new location on the app hub backend. It turns the form text into a request body, posts
 * it asynchronously along with headers from SsOtelRepository, and reports either the new location
 * id or a backend error to the Listener.
 */
package com.normetra.mobile.data.network.manager.create_location;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.requests.CreateLocationRequestBody;
import com.normetra.mobile.network.apphubservice.responses.CreateLocationResponse;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AserCreateLocationManager implements CreateLocationManager {

  private final SsAppHubRestService mRestClient;

  private final SsOtelRepository mSsOtelRepository;

  public AserCreateLocationManager(
      SsAppHubRestService restClient, SsOtelRepository sourceRepository) {

    mRestClient = restClient;

    this.mSsOtelRepository = sourceRepository;
  }

  @Override
  public void createNewLocation(
      String nickNameText,
      String houseNumberText,
      String timeZone,
      Integer daylightSavingOffsetInMinutes,
      Listener listener) {
    // A null house number stays null, but any non-null text must parse as an int; empty or
    // non-numeric text throws NumberFormatException here, before any request is sent.
    Integer houseNumber =
        houseNumberText != null ? Integer.parseInt(houseNumberText) : null;

    CreateLocationRequestBody requestBody =
        new CreateLocationRequestBody(
            nickNameText, houseNumber, timeZone, daylightSavingOffsetInMinutes);

    mRestClient
        .postCreateLocation(requestBody, true, mSsOtelRepository.getHeaderMap())
        .enqueue(
            new Callback<CreateLocationResponse>() {
              @Override
              @EverythingIsNonNull
              public void onResponse(
                  Call<CreateLocationResponse> call,
                  Response<CreateLocationResponse> response) {
                // Success needs a 2xx status, a body and a non-null sid; a missing body or sid is
                // treated as a failure even when the status is 2xx.
                if (!response.isSuccessful()
                    || response.body() == null
                    || response.body().getSid() == null) {
                  BackendErrorSS3 backendError =
                      NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                  listener.onFailure(backendError);
                } else {
                  // The sid is converted with String.valueOf, so the listener receives it as text.
                  listener.onLocationCreated(String.valueOf(response.body().getSid()));
                }
              }

              @Override
              @EverythingIsNonNull
              public void onFailure(
                  Call<CreateLocationResponse> call, Throwable throwable) {
                // A cancelled call notifies no one, so a listener waiting on a cancelled request
                // never hears back; other transport failures are logged to Crashlytics and
                // reported with a null error.
                if (!call.isCanceled()) {
                  FirebaseCrashlytics.getInstance().recordException(throwable);
                  listener.onFailure(null);
                }
              }
            });
  }
}
