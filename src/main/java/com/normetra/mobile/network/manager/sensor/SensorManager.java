/*
 * Declares an asynchronous lookup of a system's sensors in two variants, each reporting through
 * its own listener: success carries the response object, failure carries a backend error object.
 */
package com.normetra.mobile.network.manager.sensor;

import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;

public interface SensorManager {
    /**
     * The result arrives only through the listener, never as a return value.
     */
    void getSs3Sensors(String systemID, boolean refresh, SensorManager.Ss3Listener listener);
    void getSs2Sensors(String systemID, boolean refresh, SensorManager.Ss2Listener listener);

    interface Ss3Listener {
        void onGetSs3SensorsSuccess(SS3SensorsResponse response);
        void onGetSs3SensorsFailure(BackendErrorSS3 backendErrorSS3);
    }

    interface Ss2Listener {
        void onGetSs2SensorsSuccess(SettingsResponse response);
        void onGetSs2SensorsFailure(BackendErrorSS2 backendErrorSS2);
    }
}
