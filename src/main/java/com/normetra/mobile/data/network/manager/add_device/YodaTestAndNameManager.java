/*
 * Sends the test and name mode requests through the rest service obtained from Koin at
 * construction, enqueuing each call so that the listener is invoked from Retrofit's callback. On
 * entry, an HTTP success reports success. An HTTP error has its body parsed into a
 * BackendErrorSS3. A transport failure is logged to Crashlytics and reported with a null error. On
 * exit, the same callback fires in every case, so callers cannot tell whether leaving the mode
 * worked.
 */
package com.normetra.mobile.data.network.manager.add_device;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Enters and exits test and name mode for an account through the rest service.
 */
public class YodaTestAndNameManager implements TestAndNameManager {

  private final NormeTraRestService mRestClient;

  public YodaTestAndNameManager() {
    mRestClient = KoinScopeUtilsKt.getYodaRestService();
  }

  public void initiateTestAndNameMode(String accountSid, final InitiateListener initiateListener) {
    Call<Void> call = mRestClient.postTestAndName(accountSid);
    call.enqueue(new Callback<Void>() {
      @Override
      @EverythingIsNonNull
      public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
          initiateListener.onTestAndNameModeInitiated();
        } else {
          BackendErrorSS3 errorObject =
              NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
          initiateListener.onTestAndNameModeFail(errorObject);
        }
      }

      @Override
      @EverythingIsNonNull
      public void onFailure(Call<Void> call, Throwable t) {
        FirebaseCrashlytics
            .getInstance()
            .log("Initiate Test And Name Mode Failed " + t);
        // A null error tells the listener that no HTTP response arrived, as opposed to an error
        // response from the server.
        initiateListener.onTestAndNameModeFail(null);
      }

    });
  }

  public void exitTestAndNameMode(String accountSid, final ExitListener exitListener) {
    Call<Void> call = mRestClient.exitTestAndName(accountSid);
    call.enqueue(new Callback<Void>() {
      @Override
      @EverythingIsNonNull
      public void onResponse(Call<Void> call, Response<Void> response) {
        // Fires for any HTTP status, error codes included, because the status is not inspected.
        exitListener.onExitResponseReceived();
      }

      @Override
      @EverythingIsNonNull
      public void onFailure(Call<Void> call, Throwable t) {
        FirebaseCrashlytics
            .getInstance()
            .log("Exit Test And Name Mode Failed: " + t);
        // A transport failure on exit is reported exactly like a reply, after it is logged.
        exitListener.onExitResponseReceived();
      }
    });
  }
}
