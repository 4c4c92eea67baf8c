/*
 * Sends a camera wake-up request through the app hub REST service and reports the outcome to a
 * WakeUpListener, using Retrofit's asynchronous enqueue so the caller never blocks.
 */
package com.normetra.mobile.data.network.manager.camera_wakeup;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppHubCameraWakeUpManager implements CameraWakeUpManager {

  private final SsAppHubRestService mRestClient;

  public AppHubCameraWakeUpManager(SsAppHubRestService restClient) {
    mRestClient = restClient;
  }

  @Override
  public void wakeUpCamera(
      String sid, CameraWakeUpBody wakeUpPayload, WakeUpListener wakeUpListener) {
    // Any non-2xx HTTP status and any transport failure both end in onWakeUpFail, so the listener
    // cannot tell them apart; Retrofit calls exactly one of the two callbacks per request.
    mRestClient
        .postCameraWakeup(sid, wakeUpPayload)
        .enqueue(
            new Callback<Void>() {
              @Override
              public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                  wakeUpListener.onWakeUpSuccess();
                } else {
                  wakeUpListener.onWakeUpFail();
                }
              }

              @Override
              public void onFailure(Call<Void> call, Throwable t) {
                wakeUpListener.onWakeUpFail();
              }
            });
  }
}
