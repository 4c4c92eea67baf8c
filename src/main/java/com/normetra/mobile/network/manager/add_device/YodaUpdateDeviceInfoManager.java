/*
 * Saves sensor details for a location by posting them to the REST service and translating the
 * reply into the save listener's two outcomes. A 2xx reply can still fail if it lists per-sensor
 * failures, non-2xx replies yield a backend error, and transport errors yield neither.
 */
package com.normetra.mobile.network.manager.add_device;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.SS3SensorFailure;
import com.normetra.mobile.models.SS3SensorsPostBody;
import com.normetra.mobile.models.SS3SensorsPostResponse;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaUpdateDeviceInfoManager implements UpdateDeviceInfoManager {
    @Override
    public void saveDeviceInfo(String locationId, SS3SensorsPostBody sensorPostBody, UpdateDeviceInfoManager.SaveListener saveListener) {
        Call<SS3SensorsPostResponse> addCall = NormeTraRestClient.getService().postSS3Sensors(locationId, sensorPostBody);
        addCall.enqueue(new Callback<SS3SensorsPostResponse>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<SS3SensorsPostResponse> call, Response<SS3SensorsPostResponse> response) {
                if (response.isSuccessful()) {
                    // Relies on a 2xx reply carrying a body; its failure list alone decides the
                    // outcome.
                    final List<SS3SensorFailure> failureList = response.body().getFailures();
                    // A null or empty failure list counts as full success; for example, a body
                    // listing one failed sensor goes to onSaveFailed with that one-element list
                    // and no backend error.
                    if (CollectionUtils.isEmpty(failureList)) {
                        saveListener.onSaveSuccessful();
                    } else {
                        saveListener.onSaveFailed(failureList, null);
                    }
                } else {
                    BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    // Server rejections carry only the extracted backend error, never a failure
                    // list.
                    saveListener.onSaveFailed(null, backendError);
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<SS3SensorsPostResponse> call, Throwable t) {
                // Failures caused by cancelling the call are dropped, so the listener hears
                // nothing for a cancelled save; other transport errors are logged and reported
                // with both arguments null.
                if (!call.isCanceled()) {
                    FirebaseCrashlytics.getInstance().log("Save Sensors Fail: " + t);
                    saveListener.onSaveFailed(null, null);
                }
            }
        });
    }
}
