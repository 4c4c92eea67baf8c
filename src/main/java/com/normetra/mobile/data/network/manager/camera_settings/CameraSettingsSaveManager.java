/*
 * Contract for saving a system's camera settings: the listener receives either the resulting
 * settings or a bare failure signal.
 */
package com.normetra.mobile.data.network.manager.camera_settings;

import com.normetra.mobile.network.common.responses.CameraSettings;

public interface CameraSettingsSaveManager {

	void saveCameraSettings(String systemId, CameraSettings cameraSettings, SaveListener listener);

	interface SaveListener {
		void onSaveSuccess(CameraSettings cameraSettingsResponse);

		void onSaveFail();
	}
}
