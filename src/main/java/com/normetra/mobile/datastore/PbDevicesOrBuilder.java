/*
 * Read-only view that both the PbDevices message and its Builder implement: indexed, count and
 * whole-list access for the camera, V2 sensor and V3 sensor lists, plus one long value.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.MessageLiteOrBuilder;
import com.normetra.mobile.network.data.PbCamera;
import com.normetra.mobile.network.data.PbSensorV2;
import com.normetra.mobile.network.data.PbSensorV3;

import java.util.List;

public interface PbDevicesOrBuilder extends MessageLiteOrBuilder {
    PbCamera getCameras(int i);

    int getCamerasCount();

    List<PbCamera> getCamerasList();

    /**
     * Reads as 0 when never set or after clearSensorsSynced.
     */
    long getSensorsSynced();

    PbSensorV2 getSensorsV2(int i);

    int getSensorsV2Count();

    List<PbSensorV2> getSensorsV2List();

    PbSensorV3 getSensorsV3(int i);

    int getSensorsV3Count();

    List<PbSensorV3> getSensorsV3List();
}
