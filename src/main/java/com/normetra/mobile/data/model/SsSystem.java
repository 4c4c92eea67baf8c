/*
 * Holds the state of one system as read from JSON through Gson field mappings, and offers derived
 * views of that state. setAlarmState keeps the stored alarm state and the alarming flag in step,
 * and getAlarmState lets the flag win over the stored state. Several getters replace null with a
 * default. equals and hashCode compare those defaulted values, so a null wifi timestamp and a zero
 * one count as equal.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.AppMessageNotification;
import com.normetra.mobile.models.SystemCapabilities;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.ConnType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.TimeUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SsSystem extends MetaData {
    @Expose
    @SerializedName("cameras")
    @Deprecated
    private List<SsCamera> cameras = new ArrayList<>();
    @Expose
    @SerializedName("serial")
    private String serial;
    @Expose
    @SerializedName("alarmState")
    private AlarmState alarmState;
    /**
     * Has no JSON name annotation; it stays null until set, and isAlarming() reads null as false.
     */
    private Boolean isAlarming;
    /**
     * A primitive, so it stays 0 when the JSON has no such key.
     */
    @Expose
    @SerializedName("alarmStateTimestamp")
    private long alarmStateTimestamp;
    @Expose
    @SerializedName("temperature")
    private Integer temperature;
    @SerializedName("version")
    private Integer version;
    private Integer exitDelay;
    private Integer exitDelayRemaining;
    @Expose
    @SerializedName("connType")
    private ConnType connectivityType;
    @SerializedName("lastSuccessfulWifiTS")
    private Long lastSuccessfulWifiTS;
    private Long stateUpdated;
    @SerializedName("powerOutage")
    private boolean powerOutage;
    @SerializedName("lastPowerOutage")
    private Long lastPowerOutage;
    @SerializedName("isOffline")
    private boolean isOffline;
    @SerializedName("capabilities")
    private SystemCapabilities capabilities;
    private List<AppMessageNotification> messages = new ArrayList<>();

    public SsSystem() {
    }

    /**
     * Copies field by field. cameras and messages get new lists that hold the same element
     * objects, while capabilities and every other reference is shared. source.messages must not be
     * null, because the ArrayList copy constructor throws NullPointerException on null; a null
     * cameras list stays null.
     */
    public SsSystem(SsSystem source) {
        this.serial = source.serial;
        this.alarmState = source.alarmState;
        this.isAlarming = source.isAlarming;
        this.alarmStateTimestamp = source.alarmStateTimestamp;
        this.temperature = source.temperature;
        this.version = source.version;
        this.exitDelay = source.exitDelay;
        this.exitDelayRemaining = source.exitDelayRemaining;
        this.connectivityType = source.connectivityType;
        this.lastSuccessfulWifiTS = source.lastSuccessfulWifiTS;
        this.cameras = source.cameras == null ? null : new ArrayList<>(source.cameras);
        this.stateUpdated = source.stateUpdated;
        this.messages = new ArrayList<>(source.messages);
        this.powerOutage = source.powerOutage;
        this.lastPowerOutage = source.lastPowerOutage;
        this.isOffline = source.isOffline;
        this.capabilities = source.capabilities;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * A flag that was never set reads as false.
     */
    public boolean isAlarming() {
        return isAlarming == null ? false : isAlarming;
    }

    public void setAlarming(boolean alarming) {
        isAlarming = alarming;
    }

    /**
     * The alarming flag takes priority: while it is true this returns ALARM whatever alarmState
     * holds, and while it is false a null alarmState becomes UNKNOWN.
     */
    public AlarmState getAlarmState() {
        return isAlarming() ? AlarmState.ALARM : (alarmState != null ? alarmState : AlarmState.UNKNOWN);
    }

    public void setAlarmState(AlarmState alarmState) {
        this.alarmState = alarmState;
        // Keeps the flag in step with the state, so passing any other value, or null, clears a
        // flag set earlier by setAlarming(true).
        setAlarming(alarmState == AlarmState.ALARM);
    }

    public long getAlarmStateTimestamp() {
        return alarmStateTimestamp;
    }

    public void setAlarmStateTimestamp(long alarmStateTimestamp) {
        this.alarmStateTimestamp = alarmStateTimestamp;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getVersion() {
        return version;
    }

    public ConnType getConnectivityType() {
        return connectivityType;
    }

    public void setExitDelay(Integer exitDelay) {
        this.exitDelay = exitDelay;
    }

    public Integer getExitDelay() {
        return exitDelay;
    }

    public void setExitDelayRemaining(Integer exitDelayRemaining) {
        this.exitDelayRemaining = exitDelayRemaining;
    }

    public Integer getExitDelayRemaining() {
        return exitDelayRemaining;
    }

    /**
     * Returns the live list, so a caller that changes it changes this system; it can be null after
     * setCameras(null).
     */
    @Deprecated
    public List<SsCamera> getCameras() {
        return cameras;
    }

    /**
     * Builds a new list of the cameras whose model equals the argument. A null camera list gives
     * an empty result, and changing the result leaves cameras untouched.
     */
    @Deprecated
    public List<SsCamera> getCamerasByModel(SsCameraModel model) {
        List<SsCamera> camList = new ArrayList<>();
        if (cameras != null) {
            for (SsCamera ssCam : cameras) {
                if (ssCam.getModel() == model) {
                    camList.add(ssCam);
                }
            }
        }
        return camList;
    }

    @Deprecated
    public void setCameras(List<SsCamera> cameras) {
        this.cameras = cameras;
    }

    public Long getStateUpdated() {
        return stateUpdated;
    }

    public void setStateUpdated(Long stateUpdated) {
        this.stateUpdated = stateUpdated;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AppMessageNotification> getMessages() {
        return messages;
    }

    public void setMessages(List<AppMessageNotification> messages) {
        this.messages = messages;
    }

    /**
     * @return true in case the system is a SS3 system, false otherwise.
     * Uses the version when present, otherwise falls back to the length of the serial.
     */
    public boolean isSS3() {
        // For example, version 2 gives false even with a long serial; with no version, a
        // 7-character serial gives true and a 6-character one gives false.
        return version != null ?
                version == 3 :
                getSerial() != null && getSerial().length() > 6;
    }

    public boolean getPowerOutage() {
        return powerOutage;
    }

    /**
     * The Boolean argument is unboxed into a primitive, so passing null throws
     * NullPointerException.
     */
    public void setPowerOutage(Boolean powerOutage) {
        this.powerOutage = powerOutage;
    }

    public Long getLastPowerOutage() { return lastPowerOutage; }

    /**
     * Same unboxing as setPowerOutage: null throws NullPointerException.
     */
    public void setOffline(Boolean offline) {
        isOffline = offline;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public Long getLastSuccessfulWifiTS() {
        // A missing timestamp reads as 0, which hasActiveWifiConnection treats as no connection.
        return lastSuccessfulWifiTS == null ? 0 : lastSuccessfulWifiTS;
    }

    public void setLastSuccessfulWifiTS(Long value) {
        lastSuccessfulWifiTS = value;
    }

    /*
    * A wifi connection is still considered active within 3 days since it last connected.
    */
    public boolean hasActiveWifiConnection() {
        // The stored timestamp is taken in seconds and compared with the clock reading divided by
        // 1000. For example, a timestamp of 1,000,000 stays active while the current second is
        // below 1,000,000 + 259,200 = 1,259,200.
        return getLastSuccessfulWifiTS() != 0
                && (getLastSuccessfulWifiTS() + TimeUnit.DAYS.toSeconds(3)) > TimeUtility.currentTimeMillis() / 1000l;
    }
    
    public SystemCapabilities getCapabilities() {
        // A missing value yields a fresh default object on each call, which is never stored, so
        // changes made to that default are lost.
        return capabilities == null ? new SystemCapabilities() : capabilities;
    }

    public void setCapabilities(SystemCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * instanceof lets subclasses compare equal, and super.equals is not called, so only the fields
     * listed here count. Most values go through their getters, so a null and a zero wifi timestamp
     * match. The alarming flag is compared raw, so null and false differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SsSystem )) return false;
        SsSystem system = (SsSystem) obj;
        return !(getAlarmStateTimestamp() != system.getAlarmStateTimestamp() || getPowerOutage() != system.getPowerOutage() || isOffline() != system.isOffline() || !Objects.equals(getSerial(), system.getSerial()) || getAlarmState() != system.getAlarmState() || !Objects.equals(isAlarming, system.isAlarming) || !Objects.equals(getTemperature(), system.getTemperature()) || !Objects.equals(getVersion(), system.getVersion()) || !Objects.equals(getExitDelay(), system.getExitDelay()) || !Objects.equals(getExitDelayRemaining(), system.getExitDelayRemaining()) || getConnectivityType() != system.getConnectivityType() || !Objects.equals(getLastSuccessfulWifiTS(), system.getLastSuccessfulWifiTS()) || !Objects.equals(getCameras(), system.getCameras()) || !Objects.equals(getStateUpdated(), system.getStateUpdated()) || !Objects.equals(getMessages(), system.getMessages()) || !Objects.equals(getLastPowerOutage(), system.getLastPowerOutage()) || !Objects.equals(getCapabilities(), system.getCapabilities()));
    }

    /**
     * Uses the same seventeen values as equals, so equal systems hash alike. The lists are hashed
     * by content, so editing them changes the hash of a system already stored in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getSerial(), getAlarmState(), isAlarming, getAlarmStateTimestamp(), getTemperature(), getVersion(), getExitDelay(), getExitDelayRemaining(), getConnectivityType(), getLastSuccessfulWifiTS(), getCameras(), getStateUpdated(), getMessages(), getPowerOutage(), getLastPowerOutage(), isOffline(), getCapabilities());
    }

    /**
     * Prints the raw alarmState field rather than getAlarmState, so an alarming system can show a
     * non-ALARM state here.
     */
    @Override
    public String toString() {
        return "SsSystem{"
                + "serial='" + serial + '\''
                + ", alarmState=" + alarmState
                + ", alarmStateTimestamp=" + alarmStateTimestamp
                + ", temperature=" + temperature
                + ", version=" + version
                + ", exitDelay=" + exitDelay
                + ", exitDelayRemaining=" + exitDelayRemaining
                + ", cameras=" + cameras + ", stateUpdated=" + stateUpdated
                + ", messages=" + messages
                + '}';
    }

    /**
     * Same filtering as getCamerasByModel, fixed to the doorbell model.
     */
    @Deprecated
    public List<SsCamera> getDoorbellCameras() {
        List<SsCamera> camList = new ArrayList<>();
        if (cameras != null) {
            for (SsCamera ssCam : cameras) {
                if (ssCam.getModel() == SsCameraModel.DOORBELL) {
                    camList.add(ssCam);
                }
            }
        }
        return camList;
    }

    /**
     * Collects cameras of both indoor models into a new list; a null camera list gives an empty
     * one.
     */
    @Deprecated
    public List<SsCamera> getIndoorCameras() {
        List<SsCamera> camList = new ArrayList<>();
        if (cameras != null) {
            for (SsCamera ssCam : cameras) {
                if (ssCam.getModel() == SsCameraModel.SIMPLICAM ||
                        ssCam.getModel() == SsCameraModel.SIMPLICAM_1080P) {
                    camList.add(ssCam);
                }
            }
        }
        return camList;
    }
}
