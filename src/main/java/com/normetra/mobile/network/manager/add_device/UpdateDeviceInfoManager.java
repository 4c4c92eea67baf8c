/*
 * Declares an asynchronous save of sensor details for a location, reporting success or a failure
 * that may carry per-sensor failures, a backend error, or neither.
 */
package com.normetra.mobile.network.manager.add_device;

import androidx.annotation.Nullable;

import com.normetra.mobile.models.SS3SensorFailure;
import com.normetra.mobile.models.SS3SensorsPostBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;

import java.util.List;

public interface UpdateDeviceInfoManager {
    void saveDeviceInfo(String locationId, SS3SensorsPostBody sensorPostBody, SaveListener saveListener);

    interface SaveListener {
        void onSaveSuccessful();

        void onSaveFailed(@Nullable List<SS3SensorFailure> failureList, @Nullable BackendErrorSS3 backendError);
    }
}
