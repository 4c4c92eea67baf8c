/*
 * Contract for saving camera settings under an id asynchronously; the SaveListener receives the
 * server's stored settings on success, or a failure with no detail.
 */
package com.normetra.mobile.network.manager.camera_settings;

import com.normetra.mobile.models.CameraSettings;

public interface CameraSettingsSaveManager {

    void saveCameraSettings(
            String cameraSettingsId,
            CameraSettings cameraSettings,
            SaveListener listener
    );

    public interface SaveListener {

        void onSaveSuccess(CameraSettings cameraSettings);

        void onSaveFail();
    }
}
