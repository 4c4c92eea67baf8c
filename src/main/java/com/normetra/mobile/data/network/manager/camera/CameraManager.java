/*
 * Contract for listing and removing cameras, with separate listeners for each operation. Failure
 * callbacks take a backend error object; in the implementations shown it is null when no server
 * response was obtained.
 */
package com.normetra.mobile.data.network.manager.camera;

import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;

public interface CameraManager {

    interface GetCamerasListener {
        void onGetCamerasSuccess(WrapCameras cameraSettings);
        void onGetCamerasFailure(BackendErrorSS3 errorSS3);
    }

    interface RemoveCameraListener {
        void onRemoveCameraSuccess();
        void onRemoveCameraFailure(BackendErrorSS3 errorSS3);
    }

    void getCameras(String systemId, GetCamerasListener listener);
    void removeCamera(String cameraUuid, RemoveCameraListener listener);
}
