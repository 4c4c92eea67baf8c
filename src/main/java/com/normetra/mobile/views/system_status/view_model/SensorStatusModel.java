/*
 * Sorts a site's sensors and cameras into four lists for a status screen: offline sensors,
 * low-battery sensors, open entry sensors and offline cameras. createStatusLists fills the lists,
 * and the getters return the same list objects it filled. A sensor can appear in more than one
 * list, for example in both the offline list and the low-battery list.
 */
package com.normetra.mobile.views.system_status.view_model;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCameraStatus;

import java.util.ArrayList;
import java.util.List;

public class SensorStatusModel {

    /**
     * Each list starts empty and only grows; nothing in this class removes entries.
     */
    private final List<SS3Sensor> offlineDevices = new ArrayList<>();
    private final List<SsCamera> offlineCameras = new ArrayList<>();
    private final List<SS3Sensor> lowBatteryDevices = new ArrayList<>();
    private final List<SS3Sensor> openEntrySensors = new ArrayList<>();

    public List<SS3Sensor> getOfflineDevicesList() {
        return offlineDevices;
    }

    public List<SsCamera> getOfflineCameras() {
        return offlineCameras;
    }

    public List<SS3Sensor> getLowBatteryDevices() {
        return lowBatteryDevices;
    }

    public List<SS3Sensor> getOpenEntrySensors() {
        return openEntrySensors;
    }

    /**
     * Appends to the existing lists without clearing them, so a second call on the same instance
     * adds every match again.
     */
    public void createStatusLists(List<SS3Sensor> sensorList, List<SsCamera> cameras) {
        //Create a list to show only offline devices
        //Battery outdoor cameras are not included
        for (SS3Sensor sensor : sensorList) {
            // Sensors with null flags are left out of the offline and low-battery lists. An
            // outdoor battery camera that is offline can still be added to the low-battery list
            // below.
            if (sensor.getFlags() != null && sensor.getFlags().getOffline() && (sensor.getType() != SensorType.OUTDOOR_BATTERY_CAMERA)) {
                offlineDevices.add(sensor);
            }
            if (sensor.getFlags() != null && sensor.getFlags().getLowBattery()) {
                lowBatteryDevices.add(sensor);
            }

            // An entry sensor counts as open only when it has a status and that status is
            // triggered; every other sensor type is ignored here.
            if ((sensor.getType() == SensorType.ENTRY_SENSOR)) {
                if (sensor.getStatus() != null  && sensor.getStatus().getTriggered()) {
                    openEntrySensors.add(sensor);
                }
            }
        }

        //Create list for Offline only Cameras
        for (SsCamera camera: cameras) {
            // Only cameras whose status equals OFFLINE are kept; any other status is skipped.
            if (camera.getStatus().equals(SsCameraStatus.OFFLINE)) {
                offlineCameras.add(camera);
            }
        }
    }
}
