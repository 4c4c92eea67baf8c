/*
 * Fetches sensor lists over the REST service and turns each asynchronous Retrofit result into at
 * most one listener call, none when the call was canceled. Both methods build a call from the
 * shared service, enqueue it, and route a usable body to the success callback and any other
 * outcome to the failure callback.
 */
package com.normetra.mobile.network.manager.sensor;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YodaSensorManager implements SensorManager {

    public YodaSensorManager() { }

    @Override
    public void getSs3Sensors(String serialNumber, boolean uncertifiedSensors, final Ss3Listener listener) {
        NormeTraRestService client = NormeTraRestClient.getService();
        // The boolean arrives as the interface's refresh argument and is passed on unchanged as
        // the second request parameter.
        Call<SS3SensorsResponse> getSensorsCall = client.getSS3Sensors(serialNumber, uncertifiedSensors);

        getSensorsCall.enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
                // An HTTP success whose body or sensor list is null is treated as a failure, so
                // success listeners can rely on getSensors() being non-null.
                if (response.isSuccessful() && response.body() != null && response.body().getSensors() != null) {
                    listener.onGetSs3SensorsSuccess(response.body());
                } else {
                    listener.onGetSs3SensorsFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    // Transport failures pass null instead of an error object, so failure
                    // listeners must accept a null argument.
                    listener.onGetSs3SensorsFailure(null);
                }
            }
        });
    }

    @Override
    public void getSs2Sensors(String systemID, boolean uncertifiedSensors, final Ss2Listener listener) {
        NormeTraRestService client = NormeTraRestClient.getService();
        // The SS2 variant reads sensors from the general settings endpoint, requesting
        // SettingsType.ALL rather than a sensor-specific resource.
        Call<SettingsResponse> getSensorsCall = client.getSettings(systemID, SettingsType.ALL, uncertifiedSensors);

        getSensorsCall.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                if (checkSs2SensorsNotNull(response)) {
                    listener.onGetSs2SensorsSuccess(response.body());
                } else {
                    listener.onGetSs2SensorsFailure(NetworkErrorHandlerUtility.extractSS2ErrorObject(response));
                }
            }

            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onGetSs2SensorsFailure(null);
                }
            }
        });
    }

    /**
     * The && chain checks the response, body, settings and sensors in order, so each getter runs
     * only after the value before it is known to be non-null.
     */
    private boolean checkSs2SensorsNotNull(Response<SettingsResponse> response) {
        return response.isSuccessful() && response.body() != null && response.body().getSettings() != null && response.body().getSettings().getSensors() != null;
    }
}
