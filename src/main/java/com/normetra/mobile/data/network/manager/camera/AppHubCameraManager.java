/*
 * Camera operations against the app-hub REST service, run asynchronously with Retrofit's enqueue.
 * Each result goes to the caller's listener: success when the server answers with a 2xx status,
 * otherwise a failure carrying the backend error parsed from the response. When no response
 * arrives at all, the failure carries null. Both methods return before the listener is called.
 */
package com.normetra.mobile.data.network.manager.camera;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppHubCameraManager implements CameraManager {

    private final SsAppHubRestService mRestClient;

    public AppHubCameraManager(SsAppHubRestService restService) {
        mRestClient = restService;
    }

    @Override
    public void getCameras(String systemId, GetCamerasListener listener) {
        mRestClient.getCameras(systemId).enqueue(new Callback<WrapCameras>() {
            @Override
            public void onResponse(Call<WrapCameras> call, Response<WrapCameras> response) {
                // A 2xx status with an empty body is still treated as failure, so
                // onGetCamerasSuccess never receives null.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onGetCamerasSuccess(response.body());
                } else {
                    listener.onGetCamerasFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
                }
            }

            @Override
            public void onFailure(Call<WrapCameras> call, Throwable t) {
                // No HTTP response exists here, so there is no error body to parse and null is
                // passed.
                listener.onGetCamerasFailure(null);
            }
        });
    }

    @Override
    public void removeCamera(String cameraUuid, RemoveCameraListener listener) {
        Call<Void> request;
        // If building the request throws, the listener is told at once and nothing is enqueued;
        // the return keeps enqueue from running on an unassigned request.
        try {
            request = mRestClient.deleteCamera(cameraUuid); // declared @Throws(IOException) by the service
        } catch (java.io.IOException e) {
            listener.onRemoveCameraFailure(null);
            return;
        }
        request.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The body is Void, so any 2xx status alone means the camera was removed.
                if (response.isSuccessful()) {
                    listener.onRemoveCameraSuccess();
                } else {
                    listener.onRemoveCameraFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onRemoveCameraFailure(null);
            }
        });
    }

}
