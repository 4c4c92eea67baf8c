/*
 * Gson-mapped model of one system's status: serial, alarm state and timestamp, temperature,
 * version, exit delays, connection type, power and offline flags, messages, capabilities and a
 * deprecated camera list. Getters supply defaults for missing values: false for the alarming flag,
 * UNKNOWN for the alarm state, 0 for the Wi-Fi timestamp and a fresh SystemCapabilities. The alarm
 * state is derived from two fields that setAlarmState keeps in step. The camera helpers filter the
 * camera list by model into new lists. equals and hashCode compare the derived getter values, so a
 * missing value and its default count as equal.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.MetaData;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.ConnType;
import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification;
import com.normetra.mobile.network.yodaservice.responses.SystemCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SsSystem extends MetaData {
    @Expose
    @SerializedName("serial")
    private String serial;

    @Expose
    @SerializedName("alarmState")
    private AlarmState alarmState;

    private Boolean isAlarming;

    /**
     * Primitive, so an absent JSON value leaves 0 rather than null.
     */
    @Expose
    @SerializedName("alarmStateTimestamp")
    private long alarmStateTimestamp;

    @Expose
    @SerializedName("temperature")
    private Integer temperature;

    /**
     * Read by isSS3 and by SsUser.getBaseStationVersion; null there means "unknown", not 0.
     */
    @SerializedName("version")
    private Integer version;

    private Integer exitDelay;

    private Integer exitDelayRemaining;

    @Expose
    @SerializedName("connType")
    private ConnType connectivityType;

    @SerializedName("lastSuccessfulWifiTS")
    private Long lastSuccessfulWifiTS;

    /**
     * Starts as an empty list, but Gson or the copy constructor can leave it null.
     * getCamerasOfModel checks for that; getCamerasCount does not.
     */
    @Expose
    @Deprecated
    @SerializedName("cameras")
    private List<SsCamera> cameras = new ArrayList<>();

    private Long stateUpdated;

    private List<AppMessageNotification> messages = new ArrayList<>();

    /**
     * Primitive, so setPowerOutage unboxes its Boolean argument and a null argument throws
     * NullPointerException.
     */
    @SerializedName("powerOutage")
    private boolean powerOutage;

    @SerializedName("lastPowerOutage")
    private Long lastPowerOutage;

    @SerializedName("isOffline")
    private boolean isOffline;

    @SerializedName("capabilities")
    private SystemCapabilities capabilities;

    public SsSystem() {
    }

    /**
     * Copy constructor: cameras and messages get new lists so adding or removing items on the copy
     * leaves the source alone, but the elements and capabilities are shared. A null cameras list
     * stays null; a null messages list throws.
     */
    public SsSystem(SsSystem system) {
        this.serial = system.serial;
        this.alarmState = system.alarmState;
        this.isAlarming = system.isAlarming;
        this.alarmStateTimestamp = system.alarmStateTimestamp;
        this.temperature = system.temperature;
        this.version = system.version;
        this.exitDelay = system.exitDelay;
        this.exitDelayRemaining = system.exitDelayRemaining;
        this.connectivityType = system.connectivityType;
        this.lastSuccessfulWifiTS = system.lastSuccessfulWifiTS;
        this.cameras = system.cameras == null ? null : new ArrayList<>(system.cameras);
        this.stateUpdated = system.stateUpdated;
        this.messages = new ArrayList<>(system.messages);
        this.powerOutage = system.powerOutage;
        this.lastPowerOutage = system.lastPowerOutage;
        this.isOffline = system.isOffline;
        this.capabilities = system.capabilities;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * A null flag, meaning never set or absent from JSON, counts as not alarming.
     */
    public boolean isAlarming() {
        if (isAlarming == null) {
            return false;
        }
        return isAlarming;
    }

    public void setAlarming(boolean alarming) {
        this.isAlarming = alarming;
    }

    public AlarmState getAlarmState() {
        // The flag takes precedence over the stored state. If isAlarming is true, the result is
        // ALARM whatever alarmState holds. If the flag is false or null and alarmState is null,
        // the result is UNKNOWN.
        return isAlarming() ? AlarmState.ALARM : alarmState != null ? alarmState : AlarmState.UNKNOWN;
    }

    public void setAlarmState(AlarmState alarmState) {
        this.alarmState = alarmState;
        // Keeps the flag consistent with the state. Setting any non-ALARM state clears the flag.
        // Without that, a flag left true would make getAlarmState keep returning ALARM.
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
        return this.version;
    }

    public ConnType getConnectivityType() {
        return this.connectivityType;
    }

    public void setExitDelay(Integer exitDelay) {
        this.exitDelay = exitDelay;
    }

    public Integer getExitDelay() {
        return this.exitDelay;
    }

    public void setExitDelayRemaining(Integer exitDelayRemaining) {
        this.exitDelayRemaining = exitDelayRemaining;
    }

    public Integer getExitDelayRemaining() {
        return this.exitDelayRemaining;
    }

    public Long getStateUpdated() {
        return stateUpdated;
    }

    public void setStateUpdated(Long stateUpdated) {
        this.stateUpdated = stateUpdated;
    }

    public List<AppMessageNotification> getMessages() {
        return messages;
    }

    public void setMessages(List<AppMessageNotification> messages) {
        this.messages = messages;
    }

    /**
     * A known version decides on its own: version 2 gives false even with a long serial. With no
     * version, the serial length decides: 7 or more characters give true, 6 give false, and a null
     * serial gives false.
     */
    public boolean isSS3() {
        return this.version != null ? this.version == 3 : (getSerial() != null && getSerial().length() > 6);
    }

    public boolean getPowerOutage() {
        return powerOutage;
    }

    public void setPowerOutage(Boolean powerOutage) {
        this.powerOutage = powerOutage;
    }

    public Long getLastPowerOutage() {
        return lastPowerOutage;
    }

    public void setOffline(boolean offline) {
        this.isOffline = offline;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public Long getLastSuccessfulWifiTS() {
        // Never returns null. A missing timestamp is reported as 0.
        return this.lastSuccessfulWifiTS == null ? 0 : this.lastSuccessfulWifiTS;
    }

    public void setLastSuccessfulWifiTS(Long wifiTS) {
        this.lastSuccessfulWifiTS = wifiTS;
    }

    public SystemCapabilities getCapabilities() {
        // When unset, a new empty instance is returned on every call and is not stored. Changes
        // made to it are therefore lost.
        return capabilities == null ? new SystemCapabilities() : capabilities;
    }

    public void setCapabilities(SystemCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Counts cameras of every model and requires cameras to be non-null.
     */
    @Deprecated
    public int getCamerasCount() {
        return this.cameras.size();
    }

    @Deprecated
    public List<SsCamera> getDoorbellCameras() {
        return getCamerasOfModel(SsCameraModel.DOORBELL);
    }

    /** SIMPLICAM also stands for the 1080p indoor model ("SS003"). */
    @Deprecated
    public List<SsCamera> getIndoorCameras() {
        return getCamerasOfModel(SsCameraModel.SIMPLICAM);
    }

    /**
     * Builds a new list of the cameras whose model is the given enum constant, in list order. It
     * returns an empty list when cameras is null or nothing matches.
     */
    private List<SsCamera> getCamerasOfModel(SsCameraModel model) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SsSystem)) return false;
        SsSystem ssSystem = (SsSystem) o;
        // Uses the derived getters, so a null lastSuccessfulWifiTS equals 0, and an ALARM state
        // equals a set alarming flag. The raw isAlarming is compared too, so null and false
        // differ. Cameras are not compared. Any field added here must also go into hashCode.
        return getAlarmStateTimestamp() == ssSystem.getAlarmStateTimestamp() &&
                getPowerOutage() == ssSystem.getPowerOutage() &&
                isOffline() == ssSystem.isOffline() &&
                Objects.equals(getSerial(), ssSystem.getSerial()) &&
                getAlarmState() == ssSystem.getAlarmState() &&
                Objects.equals(isAlarming, ssSystem.isAlarming) &&
                Objects.equals(getTemperature(), ssSystem.getTemperature()) &&
                Objects.equals(getVersion(), ssSystem.getVersion()) &&
                Objects.equals(getExitDelay(), ssSystem.getExitDelay()) &&
                Objects.equals(getExitDelayRemaining(), ssSystem.getExitDelayRemaining()) &&
                getConnectivityType() == ssSystem.getConnectivityType() &&
                Objects.equals(getLastSuccessfulWifiTS(), ssSystem.getLastSuccessfulWifiTS()) &&
                Objects.equals(getStateUpdated(), ssSystem.getStateUpdated()) &&
                Objects.equals(getMessages(), ssSystem.getMessages()) &&
                Objects.equals(getLastPowerOutage(), ssSystem.getLastPowerOutage()) &&
                Objects.equals(getCapabilities(), ssSystem.getCapabilities());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values equals compares, so objects that are equal get equal hashes.
        return Objects.hash(getSerial(), getAlarmState(), isAlarming, getAlarmStateTimestamp(), getTemperature(), getVersion(), getExitDelay(), getExitDelayRemaining(), getConnectivityType(), getLastSuccessfulWifiTS(), getStateUpdated(), getMessages(), getPowerOutage(), getLastPowerOutage(), isOffline(), getCapabilities());
    }

    @Override
    public String toString() {
        // Prints raw fields, including the stored alarmState rather than the derived one, and
        // leaves out the flags, connection type, capabilities and cameras.
        return "SsSystem{" +
                "serial='" + serial + '\'' +
                ", alarmState=" + alarmState +
                ", alarmStateTimestamp=" + alarmStateTimestamp +
                ", temperature=" + temperature +
                ", version=" + version +
                ", exitDelay=" + exitDelay +
                ", exitDelayRemaining=" + exitDelayRemaining +
                ", stateUpdated=" + stateUpdated +
                ", messages=" + messages +
                '}';
    }
}
