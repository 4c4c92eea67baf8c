/*
 * Blocking variant of the camera manager: getCameras runs the request on the calling thread with
 * execute and calls the listener before it returns, so it must not be called where blocking is
 * disallowed. Removing cameras is not provided in this variant.
 */
package com.normetra.mobile.data.network.manager.camera;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SynchronousAppHubCameraManager implements CameraManager {

    private final SsAppHubRestService mRestClient;

    public SynchronousAppHubCameraManager(SsAppHubRestService restService) {
        mRestClient = restService;
    }

    @Override
    public void getCameras(String systemId, GetCamerasListener listener) {
        Call<WrapCameras> camerasCall = mRestClient.getCameras(systemId);

        try {
            // Blocks until the server answers or an I/O error is thrown.
            Response<WrapCameras> response = camerasCall.execute();
            // As in the asynchronous manager, an empty 2xx body is reported as failure with the
            // parsed error.
            if (response.isSuccessful() && response.body() != null) {
                listener.onGetCamerasSuccess(response.body());
            } else {
                listener.onGetCamerasFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error means no response to parse, so the listener receives null.
            listener.onGetCamerasFailure(null);
        }
    }

    @Override
    public void removeCamera(String cameraUuid, RemoveCameraListener listener) {
        // Every call throws, and the listener is never invoked.
        throw new UnsupportedOperationException("Synchronously removing a camera is not supported");
    }

}
