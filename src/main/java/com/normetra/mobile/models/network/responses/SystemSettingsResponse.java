package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SettingsType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class that holds the information returned from a system settings request.
 */
public class SystemSettingsResponse {

    SettingsType settingsType;

    // General Information
    GeneralSettings general;

    PinSettingsResponse pins;

    AdminSettingsResponse admin;

    ErrorGroup error;

    List<SS2Sensor> sensors;

    @Override
    public String toString() {
        return "SystemSettingsResponse{" +
                "settingsType=" + settingsType +
                ", general=" + general +
                ", pins=" + pins +
                ", admin=" + admin +
                ", type=" + error +
                ", sensors=" + sensors +
                '}';
    }

    public SettingsType getSettingsType() {
        return settingsType;
    }

    public List<SS2Sensor> getSensors() {
        return sensors;
    }

    public void setSensors(List<SS2Sensor> sensors) {
        this.sensors = sensors;
    }

    public PinSettingsResponse getPins() {
        return pins;
    }

    public GeneralSettings getGeneral() {
        return general;
    }

    public void setGeneral(GeneralSettings general) {
        this.general = general;
    }

    public AdminSettingsResponse getAdmin() {
        return admin;
    }

    public ErrorGroup getError() {
        return error;
    }

    /**
     * Check if a system has a place in its sensor list available for a new sensor.
     *
     * @return true if there is a spot for an additional sensor
     */
    public boolean canAddMoreSensors() {

        // Throws NullPointerException if sensors was never set; an empty list yields false.
        for (SS2Sensor sensor : sensors) {
            if (sensor.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return the first empty sensor slot available
     *
     * @return SS2Sensor, or null if there is none
     */
    public SS2Sensor getEmptySensor() {
        // Slots are scanned in list order, so the lowest-positioned empty slot wins.
        for (SS2Sensor sensor : sensors) {
            if (sensor.isEmpty()) {
                return sensor;
            }
        }

        return null;
    }

    /**
     * Get the total number of sensors active for this system
     *
     * @return Count of sensors which are activated
     */
    public int getSensorCount() {
        // Counts occupied slots only; empty placeholder entries are skipped, so list size is not
        // the sensor count.
        int sensorCount = 0;
        for (SS2Sensor sensor : sensors) {
            if (!sensor.isEmpty()) {
                sensorCount++;
            }
        }

        return sensorCount;
    }

    /**
     * Fetch a collection of the sensors that have been configured for this system
     *
     * @return List of sensors matching requested type
     */
    public List<SS2Sensor> getSensors(SensorType type) {
        List<SS2Sensor> configuredSensors = new ArrayList<>();
        for (SS2Sensor sensor : sensors) {
            if (!sensor.isEmpty() && sensor.getType() == type) {
                configuredSensors.add(sensor);
            }
        }

        // Sorting happens per type and is case-insensitive by identifying name, so "back door" and
        // "Front Door" order as b before F.
        Collections.sort(configuredSensors,
                (sensor, sensor1) -> sensor.getIdentifyingName().compareToIgnoreCase(sensor1.getIdentifyingName()));

        return configuredSensors;
    }

    /**
     * Fetch a list that includes all of the sensors from provided types
     */
    public List<SS2Sensor> getSensors(SensorType... sensorTypes) {
        // Types are appended in the order given, each block sorted on its own; the whole list is
        // not re-sorted, and a type passed twice appears twice.
        List<SS2Sensor> configuredSensors = new ArrayList<>();
        for (SensorType sensorType : sensorTypes) {
            configuredSensors.addAll(this.getSensors(sensorType));
        }

        return configuredSensors;
    }

    /**
     * Counts occupied slots whose type is water, smoke, freeze or CO; any other type is excluded.
     */
    public int getEnvSensorCount() {
        int sensorCount = 0;
        for (SS2Sensor sensor : sensors) {

            if (!sensor.isEmpty()) {
                SensorType type = sensor.getType();
                if (type == SensorType.WATER_SENSOR || type == SensorType.SMOKE_DETECTOR || type == SensorType.FREEZE_SENSOR || type == SensorType.CO_DETECTOR) {
                    sensorCount += 1;
                }
            }
        }

        return sensorCount;
    }
}
