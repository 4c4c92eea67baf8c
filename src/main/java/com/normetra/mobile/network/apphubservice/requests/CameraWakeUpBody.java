/*
 * Body for a camera wake-up request. The no-argument form sets wakeAll true and no serial; the
 * one-argument form targets one serial with wakeAll false.
 */
package com.normetra.mobile.network.apphubservice.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CameraWakeUpBody {

    @SerializedName("cameraSerial") private String cameraSerial;
    @SerializedName("wakeAll") private final Boolean wakeAll;

    public CameraWakeUpBody() {
        this.wakeAll = true;
    }

    public CameraWakeUpBody(String cameraSerial) {
        this.cameraSerial = cameraSerial;
        this.wakeAll = false;
    }

    /**
     * Two bodies are equal when their class, serial and wakeAll all match, so any two no-argument
     * bodies are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraWakeUpBody that = (CameraWakeUpBody) o;
        return Objects.equals(cameraSerial, that.cameraSerial) && Objects.equals(wakeAll, that.wakeAll);
    }

}
