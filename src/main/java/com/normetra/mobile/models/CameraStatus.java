/*
 * Carries a camera's battery percentage from the batteryPercentage JSON key; it stays null until
 * set or parsed.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class CameraStatus {
    @SerializedName("batteryPercentage")
    private Float batteryPercentage;

    public CameraStatus(){
    }

    public Float getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(Float batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }
}
