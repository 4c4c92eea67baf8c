/*
 * Holds three nullable alarm-behaviour flags for a camera, each mapped by Gson to the JSON key of
 * the same name. Instances are built either from all three values or as a copy of another
 * instance, and equals compares the flags value by value.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class CameraSettingsAlarmState {
    @SerializedName("recordOnAlarm")
    private Boolean recordOnAlarm;

    @SerializedName("recordOnCount")
    private Boolean recordOnCount;

    @SerializedName("spotlightFlashOnAlarm")
    private Boolean spotlightFlashOnAlarm;

    /**
     * Any argument may be null and is stored as null, and Gson's default serialization then leaves
     * that key out of the JSON.
     */
    public CameraSettingsAlarmState(Boolean recordOnAlarm, Boolean recordOnCount, Boolean spotlightFlashOnAlarm){
        this.recordOnAlarm = recordOnAlarm;
        this.recordOnCount = recordOnCount;
        this.spotlightFlashOnAlarm = spotlightFlashOnAlarm;
    }

    /**
     * Boolean values are immutable, so copying the references gives a fully independent copy; a
     * null argument throws NullPointerException.
     */
    public CameraSettingsAlarmState(CameraSettingsAlarmState cameraSettingsAlarmState) {
        recordOnAlarm = cameraSettingsAlarmState.recordOnAlarm;
        recordOnCount = cameraSettingsAlarmState.recordOnCount;
        spotlightFlashOnAlarm = cameraSettingsAlarmState.spotlightFlashOnAlarm;
    }

    public Boolean getRecordOnAlarm() {
        return recordOnAlarm;
    }

    public void setRecordOnAlarm(Boolean recordOnAlarm) {
        this.recordOnAlarm = recordOnAlarm;
    }

    public Boolean getRecordOnCount() {
        return recordOnCount;
    }

    public void setRecordOnCount(Boolean recordOnCount) {
        this.recordOnCount = recordOnCount;
    }

    public Boolean getSpotlightFlashOnAlarm() {
        return spotlightFlashOnAlarm;
    }

    public void setSpotlightFlashOnAlarm(Boolean spotlightFlashOnAlarm) {
        this.spotlightFlashOnAlarm = spotlightFlashOnAlarm;
    }

    /**
     * Requires the exact same class, not a subclass. Fields are compared null-safely, so two
     * nulls are equal while a null against a value gives false.
     * hashCode is not overridden.
     */
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass check rejects subclasses as well as null.
        if (obj == null || getClass() != obj.getClass()) return false;

        CameraSettingsAlarmState cameraSettingsAlarmState = (CameraSettingsAlarmState) obj;

        // The null branch avoids calling equals on a null field. Otherwise Boolean.equals compares
        // values, so two separately boxed TRUE values still match.
        if (recordOnAlarm == null ? cameraSettingsAlarmState.recordOnAlarm != null : !recordOnAlarm.equals(cameraSettingsAlarmState.recordOnAlarm)) return false;
        if (recordOnCount == null ? cameraSettingsAlarmState.recordOnCount != null : !recordOnCount.equals(cameraSettingsAlarmState.recordOnCount)) return false;
        if (spotlightFlashOnAlarm == null ? cameraSettingsAlarmState.spotlightFlashOnAlarm != null : !spotlightFlashOnAlarm.equals(cameraSettingsAlarmState.spotlightFlashOnAlarm)) return false;

        return true;
    }
}
