/*
 * Sends a system's camera settings through the injected REST service and reports the outcome to a
 * SaveListener. Each call ends in exactly one listener callback: onSaveSuccess with the settings
 * the server returns, or onSaveFail.
 */
package com.normetra.mobile.data.network.manager.camera_settings;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.common.responses.CameraSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AppHubCameraSettingsSaveManager implements CameraSettingsSaveManager {
	private final SsAppHubRestService mRestClient;

	public AppHubCameraSettingsSaveManager(SsAppHubRestService restClient) {
		mRestClient = restClient;
	}

	@Override
	public void saveCameraSettings(String systemId, CameraSettings cameraSettings, SaveListener listener) {

		Call<CameraSettings> request;
		try {
			// Building the call can throw IOException. In that case onSaveFail is reported and the
			// method returns before anything is enqueued.
			request = mRestClient.postCameraSettings(systemId, cameraSettings); // declared @Throws(IOException) by the service
		} catch (java.io.IOException e) {
			listener.onSaveFail();
			return;
		}
		request.enqueue(new Callback<CameraSettings>() {
			@Override
			@EverythingIsNonNull
			public void onResponse(Call<CameraSettings> call, Response<CameraSettings> response) {
				// A success status with an empty body counts as a failure, because onSaveSuccess
				// must always receive a non-null settings object.
				if (response.isSuccessful() && response.body() != null) {
					listener.onSaveSuccess(response.body());
				} else {
					listener.onSaveFail();
				}
			}

			@Override
			@EverythingIsNonNull
			public void onFailure(Call<CameraSettings> call, Throwable t) {
				listener.onSaveFail();
			}
		});
	}
}
