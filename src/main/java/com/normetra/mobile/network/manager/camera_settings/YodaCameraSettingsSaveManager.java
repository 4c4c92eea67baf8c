/*
 * Posts camera settings to the AppHub REST service and reports the result to a SaveListener from
 * the Retrofit callback.
 */
package com.normetra.mobile.network.manager.camera_settings;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.CameraSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaCameraSettingsSaveManager implements CameraSettingsSaveManager {

    @Override
    public void saveCameraSettings(String cameraSettingsId, CameraSettings cameraSettings, final SaveListener saveListener) {
        Call<CameraSettings> call = NormeTraRestClient.getAppHubRestService().postCameraSettings(cameraSettingsId, cameraSettings);
        call.enqueue(new Callback<CameraSettings>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<CameraSettings> call, Response<CameraSettings> response) {
                // The listener receives the settings object returned by the server, not the one
                // passed in, so it reflects what was actually stored.
                if (response.isSuccessful() && response.body() != null) {
                    saveListener.onSaveSuccess(response.body());
                } else {
                    // Non-2xx codes and empty bodies both collapse into the same detail-free
                    // failure as a transport error below.
                    saveListener.onSaveFail();
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<CameraSettings> call, Throwable t) {
                saveListener.onSaveFail();
            }
        });
    }
}
