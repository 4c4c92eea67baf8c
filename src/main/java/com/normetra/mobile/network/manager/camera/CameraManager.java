/*
 * Contract for fetching a subscriber's cameras asynchronously; results or a backend error come
 * back through the Listener.
 */
package com.normetra.mobile.network.manager.camera;

import com.normetra.mobile.data.model.WrapCameras;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;

public interface CameraManager {

    void getCameras(String subscriberId, Listener listener);

    interface Listener {
        void onGetCamerasSuccess(WrapCameras cameras);
        void onGetCamerasFailure(BackendErrorSS3 error);
    }

}
