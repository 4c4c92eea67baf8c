/*
 * Holds a sensor list with account and sync timestamps, and answers queries over that list: lookup
 * by serial, a size cap, offline and low-battery subsets, type filters and an environmental count.
 * Each query walks the list anew, and the list-returning ones build a new list, so callers can
 * change results without touching sensors. Every query needs sensors to be non-null.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SS3SensorsResponse {
    private List<SS3Sensor> sensors;
    private Boolean success;
    private String account;
    private Long lastSynced;
    private Long lastUpdated;
    private Long lastStatusUpdate;

    public List<SS3Sensor> getSensors() { return sensors; }
    public void setSensors(List<SS3Sensor> sensors) { this.sensors = sensors; }

    public Boolean getSuccess() { return success; }
    public String getAccount() { return account; }
    public Long getLastUpdated() { return lastUpdated; }

    public Long getLastSynced() { return lastSynced; }
    public void setLastSynced(Long lastSynced) { this.lastSynced = lastSynced; }

    public Long getLastStatusUpdate() { return lastStatusUpdate; }

    /**
     * Linear scan returning the first sensor whose serial equals the argument, or null; every
     * stored sensor must have a non-null serial.
     */
    public SS3Sensor findSensorBySerial(String serial) {
        for(SS3Sensor sensor : sensors) {
            if(sensor.getSerial().equals(serial))
                return sensor;
        }
        return null;
    }

    /**
     * Caps the list at 100: 99 sensors give true, 100 give false.
     */
    public boolean canAddMoreSensors() {
        return sensors.size() < 100;
    }

    /**
     * Outdoor battery cameras are never reported offline, and sensors without flags are skipped.
     */
    public List<SS3Sensor> getOfflineSensors() {
        List<SS3Sensor> offlineSensors = new ArrayList<>();
        for(SS3Sensor sensor : sensors) {
            if(sensor.getType() == SensorType.OUTDOOR_BATTERY_CAMERA)
                continue;
            if(sensor.getFlags() != null && sensor.getFlags().getOffline())
                offlineSensors.add(sensor);
        }
        return offlineSensors;
    }

    public List<SS3Sensor> getLowBatterySensors() {
        List<SS3Sensor> lowBatterySensors = new ArrayList<>();
        for(SS3Sensor sensor : sensors) {
            if(sensor.getFlags() != null && sensor.getFlags().getLowBattery())
                lowBatterySensors.add(sensor);
        }
        return lowBatterySensors;
    }

    /**
     * Sorts by identifying name ignoring case, so "back door" comes before "Front".
     */
    public List<SS3Sensor> getSensors(SensorType type) {
        List<SS3Sensor> sensorsWithType = new ArrayList<>();
        for(SS3Sensor sensor : sensors) {
            if(sensor.getType() == type)
                sensorsWithType.add(sensor);
        }
        Collections.sort(sensorsWithType, (o1, o2) -> o1.getIdentifyingName().compareToIgnoreCase(o2.getIdentifyingName()));
        return sensorsWithType;
    }

    /**
     * Concatenates the sorted group of each type in argument order, so the whole result is not
     * sorted. A repeated type adds its sensors twice, and no types give an empty list; a call with
     * one type resolves to the single-type overload.
     */
    public List<SS3Sensor> getSensors(SensorType... types) {
        List<SS3Sensor> sensorsWithType = new ArrayList<>();
        for(SensorType type : types)
            sensorsWithType.addAll(getSensors(type));
        return sensorsWithType;
    }

    public int getEnvSensorCount() {
        int count = 0;
        for(SS3Sensor sensor : sensors) {
            SensorType type = sensor.getType();
            if(type == SensorType.CO_DETECTOR || type == SensorType.SMOKE_DETECTOR
                    || type == SensorType.WATER_SENSOR || type == SensorType.FREEZE_SENSOR)
                count++;
        }
        return count;
    }

}
