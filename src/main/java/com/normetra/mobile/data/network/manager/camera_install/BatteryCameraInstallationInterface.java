/*
 * Declares the contract for sending Wi-Fi credentials and an access token to a camera by uuid; a
 * listener hears success, failure, pending or a failed status check, and pending work can be
 * cancelled.
 */
package com.normetra.mobile.data.network.manager.camera_install;

import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;

public interface BatteryCameraInstallationInterface {

    interface CameraInstallListener {
        void onCameraInstallSuccess();
        void onCameraInstallFailed(DeviceInitializationError reason);
        void onCameraInstallPending();
        void onCheckOperationStatusFailure(DeviceInitializationError error);
    }

    void postAccessTokenToCamerasWithWifi(String uuid, String accessToken, String ssid, String password, String security, String country, CameraInstallListener listener);

    void cancelOperations();
}
