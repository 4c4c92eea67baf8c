/*
 * Contract for getting a system's sensors and cameras. The no-argument getters return whatever is
 * already held. The methods taking a sid fetch again and report the outcome through one of the
 * nested listener interfaces. isCacheValid tells whether the held data is recent enough to use
 * without a new fetch.
 */
package com.normetra.mobile.models.repositories;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.WrapCameras;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;

import java.util.List;

public interface DevicesRepository {

    List<SS3Sensor> getSs3Sensors();

    List<SS2Sensor> getSs2Sensors();

    List<SsCamera> getCameras();

    /**
     * forceRefresh is passed on to the implementation's data source. The outcome arrives later
     * through the listener, not as a return value.
     */
    void getSs3Sensors(String sid, boolean forceRefresh, Ss3SensorAvailabilityListener listener);

    void getSs2Sensors(String sid, boolean forceRefresh, Ss2SensorAvailabilityListener listener);

    void getCameras(String sid, CamerasAvailabilityListener listener);

    /**
     * Lets callers choose between the held lists and a new fetch.
     */
    boolean isCacheValid();

    /**
     * Each listener pairs a success callback with a failure callback. Camera failures use the SS3
     * backend error type.
     */
    interface CamerasAvailabilityListener {

        void onCamerasListAvailable(WrapCameras wrapCameras);

        void onCamerasListUnAvailable(BackendErrorSS3 backendErrorSS3);
    }

    interface Ss3SensorAvailabilityListener {

        void onSS3SensorListAvailable(SS3SensorsResponse wrapSs3Sensors);

        void onSensorListUnAvailable(BackendErrorSS3 sensorsForSystemResponse);
    }

    interface Ss2SensorAvailabilityListener {

        void onSS2SensorListAvailable(SettingsResponse sensorsForSystemResponse);

        void onSensorListUnAvailable(BackendErrorSS2 sensorsForSystemResponse);
    }

}
