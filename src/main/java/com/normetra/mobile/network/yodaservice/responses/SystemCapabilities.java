/*
 * Gson model of boolean feature flags for a system, each left false when its key is absent from
 * the JSON. Only deserialization can set shield, sentry and scout, since they have no setters.
 * equals and hashCode compare six of the eight flags, leaving out eve and
 * supportsCameraEventsWithState. Two instances that differ only in those two flags therefore
 * compare equal and hash alike.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SystemCapabilities {

    @SerializedName("setWifiOverCell")
    private boolean setWifiOverCell;

    @SerializedName("setDoorbellChimeVolume")
    private boolean setDoorbellChimeVolume;

    /**
     * When reading, Gson accepts either "shield" or "outdoorBattCamera" for this field. When
     * writing, it always uses the key "shield".
     */
    @SerializedName(value = "shield", alternate = "outdoorBattCamera")
    private boolean shield;

    @SerializedName("sentry")
    private boolean sentry;

    @SerializedName("scout")
    private boolean scout;

    @SerializedName("eve")
    private boolean eve;

    @SerializedName("cameraCanTriggerAlarm")
    private boolean cameraCanTriggerAlarm;


    @SerializedName("supportsCameraEventsWithState")
    private boolean supportsCameraEventsWithState;

    public boolean isSetWifiOverCell() {
        return setWifiOverCell;
    }

    /**
     * The doubled "set" comes from the field name setWifiOverCell gaining the usual setter prefix.
     */
    public void setSetWifiOverCell(boolean setWifiOverCell) {
        this.setWifiOverCell = setWifiOverCell;
    }

    public boolean isSetDoorbellChimeVolume() {
        return setDoorbellChimeVolume;
    }

    public void setSetDoorbellChimeVolume(boolean setDoorbellChimeVolume) {
        this.setDoorbellChimeVolume = setDoorbellChimeVolume;
    }

    public boolean isShield() {
        return shield;
    }

    public boolean isSentry() {
        return sentry;
    }

    public boolean isScout() {
        return scout;
    }

    public boolean isEve() {
        return eve;
    }

    public void setEve(boolean eve) {
        this.eve = eve;
    }

    public boolean isCameraCanTriggerAlarm() {
        return cameraCanTriggerAlarm;
    }

    public void setCameraCanTriggerAlarm(boolean cameraCanTriggerAlarm) {
        this.cameraCanTriggerAlarm = cameraCanTriggerAlarm;
    }

    public boolean isSupportsCameraEventsWithState() {
        return supportsCameraEventsWithState;
    }

    public void setSupportsCameraEventsWithState(boolean supportsCameraEventsWithState) {
        this.supportsCameraEventsWithState = supportsCameraEventsWithState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the instanceof test, a subclass instance can compare equal to a plain
        // instance holding the same flags.
        if (!(o instanceof SystemCapabilities)) return false;
        SystemCapabilities that = (SystemCapabilities) o;
        // Each flag is read through its getter, so the result depends only on those six values.
        return isSetWifiOverCell() == that.isSetWifiOverCell() &&
                isSetDoorbellChimeVolume() == that.isSetDoorbellChimeVolume() &&
                isShield() == that.isShield() &&
                isSentry() == that.isSentry() &&
                isScout() == that.isScout() &&
                isCameraCanTriggerAlarm() == that.isCameraCanTriggerAlarm();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six flags that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(isSetWifiOverCell(), isSetDoorbellChimeVolume(), isShield(), isSentry(), isScout(), isCameraCanTriggerAlarm());
    }
}
