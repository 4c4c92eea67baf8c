/*
 * Posts sensor updates to the rest service from Koin and turns the outcome into SaveListener
 * calls. A successful HTTP response can still list per-sensor failures; these are passed on with a
 * null backend error. An HTTP error passes a parsed BackendErrorSS3 with null failures. A
 * transport failure is logged to Crashlytics and passes null for both. A cancelled call ends
 * without any listener call, so the listener hears nothing at all in that case.
 */
package com.normetra.mobile.data.network.manager.add_device;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsPostResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaUpdateDeviceInfoManager implements UpdateDeviceInfoManager {

  private final NormeTraRestService mRestClient;

  public YodaUpdateDeviceInfoManager() {

    mRestClient = KoinScopeUtilsKt.getYodaRestService();
  }

  /**
   * Updates a sensor on the user's account
   * @param accountSid account id
   * @param params updated device info for JSON Post body
   * @param listener notified of the save result
   */
  @Override
  public void saveDeviceInfo(String accountSid, SS3SensorsPostBody params, final SaveListener listener) {
    mRestClient.postSS3Sensors(accountSid, params).enqueue(new Callback<SS3SensorsPostResponse>() {
      @Override
      @EverythingIsNonNull
      public void onResponse(Call<SS3SensorsPostResponse> call, Response<SS3SensorsPostResponse> response) {
        if (response.isSuccessful()) {
          SS3SensorsPostResponse body = response.body();
          // A successful status does not mean that every sensor was saved; the body lists the
          // sensors that failed.
          List<SS3SensorFailure> failures = body.getFailures();

          // CollectionUtils.isEmpty treats a null list like an empty one, so a response without a
          // failures field counts as success.
          if (CollectionUtils.isEmpty(failures)) {
            listener.onSaveSuccessful();
          } else {
            listener.onSaveFailed(failures, null);
          }

        } else {
          BackendErrorSS3 errorObject = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
          listener.onSaveFailed(null, errorObject);
        }
      }

      @Override
      @EverythingIsNonNull
      public void onFailure(Call<SS3SensorsPostResponse> call, Throwable t) {
        // cancelled requests are not reported as failures
        if (!call.isCanceled()) {
          FirebaseCrashlytics
              .getInstance()
              .log("Save Sensors Fail: " + t);
          // Both arguments being null is the sign of a transport failure, as opposed to per-sensor
          // failures or a backend error.
          listener.onSaveFailed(null, null);

        }
      }
    });
  }

}
