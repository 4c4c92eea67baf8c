/*
 * Holds four on/off alarm reactions from a camera's settings, which Gson reads and writes under
 * the key named on each field. Instances are built from four values or copied from another one,
 * then changed through setters and compared field by field.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;

public class CameraSettingsAlarmState {

    @SerializedName("recordOnAlarm")
    private boolean recordOnAlarm;

    @SerializedName("recordOnCount")
    private boolean recordOnCount;

    @SerializedName("spotlightFlashOnAlarm")
    private boolean spotlightFlashOnAlarm;

    @SerializedName("sirenOnAlarm")
    private boolean sirenOnAlarm;

    public CameraSettingsAlarmState(boolean recordOnAlarm, boolean recordOnCount, boolean spotlightFlashOnAlarm, boolean sirenOnAlarm) {
        this.recordOnAlarm = recordOnAlarm;
        this.recordOnCount = recordOnCount;
        this.spotlightFlashOnAlarm = spotlightFlashOnAlarm;
        this.sirenOnAlarm = sirenOnAlarm;
    }

    /**
     * Copies all four flags by value, so later setter calls on either object leave the other
     * unchanged.
     */
    public CameraSettingsAlarmState(CameraSettingsAlarmState source) {
        this.recordOnAlarm = source.recordOnAlarm;
        this.recordOnCount = source.recordOnCount;
        this.spotlightFlashOnAlarm = source.spotlightFlashOnAlarm;
        this.sirenOnAlarm = source.sirenOnAlarm;
    }

    public boolean getRecordOnAlarm() {
        return recordOnAlarm;
    }

    public void setRecordOnAlarm(boolean recordOnAlarm) {
        this.recordOnAlarm = recordOnAlarm;
    }

    public boolean getRecordOnCount() {
        return recordOnCount;
    }

    public void setRecordOnCount(boolean recordOnCount) {
        this.recordOnCount = recordOnCount;
    }

    public boolean getSpotlightFlashOnAlarm() {
        return spotlightFlashOnAlarm;
    }

    /**
     * Takes a Boolean that is auto-unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setSpotlightFlashOnAlarm(Boolean blinkWhenWatching) {
        this.spotlightFlashOnAlarm = blinkWhenWatching;
    }

    public boolean getSirenOnAlarm() {
        return sirenOnAlarm;
    }

    /**
     * Follows the same unboxing rule as the spotlight setter: a null argument throws
     * NullPointerException.
     */
    public void setSirenOnAlarm(Boolean sirenOnAlarm) {
        this.sirenOnAlarm = sirenOnAlarm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraSettingsAlarmState that = (CameraSettingsAlarmState) o;
        // Two states are equal only when all four flags match. A subclass instance never equals a
        // base instance, because the runtime classes are compared exactly.
        return recordOnAlarm == that.recordOnAlarm &&
                recordOnCount == that.recordOnCount &&
                spotlightFlashOnAlarm == that.spotlightFlashOnAlarm &&
                sirenOnAlarm == that.sirenOnAlarm;
    }
}
