/*
 * Fetches a subscriber's camera list asynchronously through the AppHub REST service and reports
 * the outcome to the caller's CameraManager.Listener from the Retrofit callback.
 */
package com.normetra.mobile.network.manager.camera;

import com.normetra.mobile.data.model.WrapCameras;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppHubCameraManager implements CameraManager {

    @Override
    public void getCameras(String subscriberId, Listener listener) {
        NormeTraRestClient.getAppHubRestService().getCameras(subscriberId).enqueue(new Callback<WrapCameras>() {
            @Override
            public void onResponse(Call<WrapCameras> call, Response<WrapCameras> response) {
                // Success needs a 2xx code and a parsed body; a 2xx with an empty body also falls
                // through to the error branch.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onGetCamerasSuccess(response.body());
                } else {
                    listener.onGetCamerasFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
                }
            }

            @Override
            public void onFailure(Call<WrapCameras> call, Throwable t) {
                // A transport failure has no HTTP response to parse, so listeners must accept a
                // null error.
                listener.onGetCamerasFailure(null);
            }
        });
    }
}
