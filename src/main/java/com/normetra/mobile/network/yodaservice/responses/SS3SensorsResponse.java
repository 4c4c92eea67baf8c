/*
 * Deprecated reply listing an account's SS3 sensors, with timestamps for the last update, sync and
 * status update. It also offers lookups over that list: by serial, offline sensors and low-battery
 * sensors. Every lookup iterates the sensors list, which must be non-null.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SensorType;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SS3SensorsResponse {

    private List<SS3Sensor> sensors;

    private String account;
    private Long lastUpdated;
    private Long lastSynced;
    private Long lastStatusUpdate;

    private Boolean success;

    public List<SS3Sensor> getSensors() {
        return sensors;
    }

    public void setSensors(List<SS3Sensor> sensors) {
        this.sensors = sensors;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getAccount() {
        return account;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public Long getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(Long lastSynced) {
        this.lastSynced = lastSynced;
    }

    public Long getLastStatusUpdate() {
        return lastStatusUpdate;
    }

    public SS3Sensor findSensorBySerial(String serial) {

        // Linear scan that returns the first match or null. Each sensor's serial must be non-null,
        // because equals is called on it.
        for (SS3Sensor sensor : sensors) {
            if (sensor.getSerial().equals(serial)) {
                return sensor;
            }
        }
        return null;
    }

    public List<SS3Sensor> getOfflineSensors() {
        List<SS3Sensor> offlineSensors = new ArrayList<>();
        // Outdoor battery cameras are skipped entirely, so they never count as offline. Sensors
        // without flags are left out too.
        for (SS3Sensor sensor : sensors) {
            if (sensor.getType() == SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA)
                continue;
            if (sensor.getFlags() != null && sensor.getFlags().getOffline())
                offlineSensors.add(sensor);
        }
        return offlineSensors;
    }

    /**
     * Same scan as getOfflineSensors but without the camera exclusion. Returns a fresh, possibly
     * empty list.
     */
    public List<SS3Sensor> getLowBatterySensors() {
        List<SS3Sensor> lowBatterySensors = new ArrayList<>();
        for (SS3Sensor sensor : sensors) {
            if (sensor.getFlags() != null && sensor.getFlags().getLowBattery())
                lowBatterySensors.add(sensor);
        }
        return lowBatterySensors;
    }
}
