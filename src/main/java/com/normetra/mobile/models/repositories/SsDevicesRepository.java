/*
 * Keeps one process-wide cache of SS3 sensors, SS2 sensors and cameras, filled by delegating to a
 * SensorManager and a CameraManager. Each fetch forwards to its manager. On success, it replaces
 * the matching list's contents, records a sync time for sensor fetches, and then calls the
 * caller's listener. On failure, it passes the error through and leaves the cache as it was.
 * isCacheValid compares the last recorded sync time against the current time using a 20-second
 * window. The first getInstance call fixes which managers are used for the life of the instance.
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
import com.normetra.mobile.network.manager.camera.AppHubCameraManager;
import com.normetra.mobile.network.manager.camera.CameraManager;
import com.normetra.mobile.network.manager.sensor.SensorManager;
import com.normetra.mobile.network.manager.sensor.YodaSensorManager;

import java.util.ArrayList;
import java.util.List;

public class SsDevicesRepository implements DevicesRepository{

    /**
     * Age limit in seconds. For example, with lastSyncedSeconds 1000, the cache is valid at 1019
     * (age 19) and stale at 1020 (age 20).
     */
    public static final int FRESH_SECONDS = 20;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SsDevicesRepository INSTANCE = null;

    /**
     * The lists are final and refilled in place, so a list returned by a getter is the same object
     * later fetches update.
     */
    private final List<SS3Sensor> ss3Sensors = new ArrayList<>();
    private final List<SS2Sensor> ss2Sensors = new ArrayList<>();
    private final List<SsCamera> cameras = new ArrayList<>();

    /**
     * Shared by both sensor fetches, so it holds the time from whichever sensor fetch succeeded
     * last. It starts at 0, so isCacheValid is false until one succeeds.
     */
    private long lastSyncedSeconds;

    private SensorManager sensorManager;
    private CameraManager mCameraManager;

    private SsDevicesRepository(SensorManager sensorManager, CameraManager cameraManager) {
        this.sensorManager = sensorManager;
        this.mCameraManager = cameraManager;
    }

    /**
     * Builds the instance with the default managers, but only if no instance exists yet.
     */
    public static SsDevicesRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (SsDevicesRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SsDevicesRepository(new YodaSensorManager(), new AppHubCameraManager());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The arguments are used only when no instance exists; after that they are ignored and the
     * existing instance is returned.
     */
    public static SsDevicesRepository getInstance(final SensorManager sensorManager, final CameraManager cameraManager) {
        if (INSTANCE == null) {
            synchronized (SsDevicesRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SsDevicesRepository(sensorManager, cameraManager);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public List<SS3Sensor> getSs3Sensors() {
        // Returns the live cached list, not a copy.
        return ss3Sensors;
    }

    @Override
    public List<SS2Sensor> getSs2Sensors() {
        return ss2Sensors;
    }

    @Override
    public List<SsCamera> getCameras() {
        return cameras;
    }

    @Override
    public void getSs3Sensors(String sid, boolean forceRefresh, final Ss3SensorAvailabilityListener listener) {
        sensorManager.getSs3Sensors(sid, forceRefresh, new SensorManager.Ss3Listener() {
            @Override
            public void onGetSs3SensorsSuccess(SS3SensorsResponse wrapSS3Sensors) {
                // Clearing before adding replaces the whole list, so sensors missing from the new
                // response disappear from the cache.
                ss3Sensors.clear();
                ss3Sensors.addAll(wrapSS3Sensors.getSensors());
                // Treated as epoch seconds by isCacheValid, which compares it with the current
                // time in seconds.
                lastSyncedSeconds = wrapSS3Sensors.getLastSynced();
                listener.onSS3SensorListAvailable(wrapSS3Sensors);
            }

            @Override
            public void onGetSs3SensorsFailure(BackendErrorSS3 backendErrorSS3) {
                listener.onSensorListUnAvailable(backendErrorSS3);
            }
        });
    }

    @Override
    public void getSs2Sensors(String sid, boolean forceRefresh, final Ss2SensorAvailabilityListener listener) {
        sensorManager.getSs2Sensors(sid, forceRefresh, new SensorManager.Ss2Listener() {
            @Override
            public void onGetSs2SensorsSuccess(SettingsResponse settingsResponse) {
                ss2Sensors.clear();
                ss2Sensors.addAll(settingsResponse.getSettings().getSensors());
                // The SS2 path takes its sync time from the settings response's last-updated
                // value.
                lastSyncedSeconds = settingsResponse.getLastUpdated();
                listener.onSS2SensorListAvailable(settingsResponse);
            }

            @Override
            public void onGetSs2SensorsFailure(BackendErrorSS2 backendErrorSS2) {
                listener.onSensorListUnAvailable(backendErrorSS2);
            }
        });
    }

    @Override
    public void getCameras(String sid, final CamerasAvailabilityListener listener) {
        mCameraManager.getCameras(sid, new CameraManager.Listener() {
            @Override
            public void onGetCamerasSuccess(WrapCameras wrapCameras) {
                // A camera fetch refreshes the list but not lastSyncedSeconds, so isCacheValid
                // reflects only sensor fetches.
                cameras.clear();
                cameras.addAll(wrapCameras.getCameras());
                listener.onCamerasListAvailable(wrapCameras);

            }

            @Override
            public void onGetCamerasFailure(BackendErrorSS3 backendErrorSS3) {
                listener.onCamerasListUnAvailable(backendErrorSS3);
            }
        });
    }

    @Override
    public boolean isCacheValid() {
        // Whole seconds since the epoch, truncated.
        long nowSeconds = (System.currentTimeMillis() / 1000);
        return (nowSeconds - lastSyncedSeconds) < FRESH_SECONDS;
    }
}
