/*
 * Holds a camera's runtime status as Gson reads it: battery level, setup errors and
 * performance-mode state.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.SsUnmetPerformanceModeCriteria;

import java.util.ArrayList;
import java.util.List;

public class CameraStatus {

    /**
     * This is a boxed Float, so it stays null when the response has no battery value.
     */
    @SerializedName("batteryPercentage")
    private Float batteryPercentage;

    /**
     * Starts as an empty list when the object is built through the implicit no-argument
     * constructor and the key is absent. A JSON null or the setter can still make it null.
     */
    @SerializedName("initErrors")
    private List<CameraSetupError> mInitializationError = new ArrayList<>();

    @SerializedName("monitoredPerformanceModeActive")
    private Boolean monitoredPerformanceModeActive;

    @SerializedName("unmetPerformanceModeCriteria")
    private List<SsUnmetPerformanceModeCriteria> unmetPerformanceModeCriteria;

    public Float getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(Float batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public List<CameraSetupError> getInitializationError() {
        return mInitializationError;
    }

    public void setInitializationError(List<CameraSetupError> errors) {
        mInitializationError = errors;
    }

    /**
     * Neither this flag nor the criteria list has a setter, and both return null when their key
     * was absent.
     */
    public Boolean getMonitoredPerformanceModeActive() {
        return monitoredPerformanceModeActive;
    }

    public List<SsUnmetPerformanceModeCriteria> getUnmetPerformanceModeCriteria() {
        return unmetPerformanceModeCriteria;
    }
}
