/*
 * Wake request that targets either every camera or a single one.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

public class CameraWakeUpBody {
    @SerializedName("wakeAll")
    private final Boolean wakeAll;
    @SerializedName("cameraSerial")
    private String cameraSerial;

    /**
     * Sets wakeAll to true and leaves cameraSerial null.
     */
    public CameraWakeUpBody() {
        this.wakeAll = true;
    }

    /**
     * Targets the single camera given by its serial, so wakeAll is false.
     */
    public CameraWakeUpBody(String cameraSerial) {
        this.cameraSerial = cameraSerial;
        this.wakeAll = false;
    }
}
