/*
 * Holds a camera's administrative settings and diagnostics as Gson maps them from JSON, one field
 * per annotated key, most of them without a getter or setter. Every field is a boxed or reference
 * type, so a key missing from the JSON leaves null rather than zero or false. The copy constructor
 * takes a snapshot whose rssi list is separate from the source's. Because equals compares every
 * field declared here, an edited copy can be compared with its source to see whether anything
 * changed.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.LongIntTuple;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends MetaData, but equals, hashCode and the copy constructor here read only the fields this
 * class declares.
 */
public class CameraSettingsAdmin extends MetaData {
    /**
     * The boxed Integer keeps an absent key distinct from 0; the same holds for every field below.
     */
    @SerializedName("odEventObjectMask")
    private Integer odEventObjectMask;

    @SerializedName("logQDepth")
    private Integer logQDepth;

    @SerializedName("logLevel")
    private Integer logLevel;

    @SerializedName("logEnabled")
    private Boolean logEnabled;

    @SerializedName("pirFilterCoefficient")
    private Integer pirFilterCoefficient;

    /**
     * In equals these Doubles compare through Double.equals, so NaN matches NaN while 0.0 and -0.0
     * count as different.
     */
    @SerializedName("pirHysteresisLow")
    private Double pirHysteresisLow;

    @SerializedName("pirHysteresisHigh")
    private Double pirHysteresisHigh;

    @SerializedName("lastLogin")
    private Integer lastLogin;

    /**
     * Version strings compare exactly in equals, so 1.0 and 1.00 are treated as different values.
     */
    @SerializedName("camAgentVersion")
    private String camAgentVersion;

    @SerializedName("netConfigVersion")
    private String netConfigVersion;

    @SerializedName("firmwareVersion")
    private String firmwareVersion;

    /**
     * Fields from here through audioChannelNum have no accessors in this class; they change only
     * through Gson or the copy constructor.
     */
    @SerializedName("fps")
    private Integer fps;

    @SerializedName("idr")
    private Integer idr;

    @SerializedName("gopLength")
    private Integer gopLength;

    @SerializedName("kframe")
    private Integer kframe;

    @SerializedName("longPress")
    private Integer longPress;

    @SerializedName("bitRate")
    private Integer bitRate;

    @SerializedName("audioDirection")
    private Integer audioDirection;

    @SerializedName("audioThreshold")
    private Integer audioThreshold;

    @SerializedName("audioSensitivity")
    private Integer audioSensitivity;

    @SerializedName("audioSampleFormat")
    private Integer audioSampleFormat;

    @SerializedName("audioChunkBytes")
    private Integer audioChunkBytes;

    @SerializedName("audioSampleRate")
    private Integer audioSampleRate;

    @SerializedName("audioChannelNum")
    private Integer audioChannelNum;

    @SerializedName("audioDetectionEnabled")
    private Boolean audioDetectionEnabled;

    @SerializedName("levelChangeDelayOne")
    private Integer levelChangeDelayOne;

    @SerializedName("levelChangeDelayZero")
    private Integer levelChangeDelayZero;

    @SerializedName("motionThresholdOne")
    private Integer motionThresholdOne;

    @SerializedName("motionThresholdZero")
    private Integer motionThresholdZero;

    @SerializedName("motionDetectionEnabled")
    private Boolean motionDetectionEnabled;

    /**
     * lux is kept as the raw JSON string; this class does no numeric parsing of it.
     */
    @SerializedName("lux")
    private String lux;

    @SerializedName("statusLEDState")
    private Integer statusLEDState;

    @SerializedName("pirSens")
    private Integer pirSens;

    /**
     * The JSON key is all capitals, IRLED, while the field is iRLED; only the annotation links the
     * two.
     */
    @SerializedName("IRLED")
    private Integer iRLED;

    @SerializedName("odObjectMinHeightPercent")
    private Integer odObjectMinHeightPercent;

    @SerializedName("odObjectMinWidthPercent")
    private Integer odObjectMinWidthPercent;

    /**
     * Compared with Float.equals, so 0.5f matches 0.5f but 0.0f does not match -0.0f.
     */
    @SerializedName("odClassificationConfidenceThreshold")
    private Float odClassificationConfidenceThreshold;

    @SerializedName("odEnableVideoAnalyticsWhileStreaming")
    private Boolean odEnableVideoAnalyticsWhileStreaming;

    /**
     * Read from the key wlanMac but exposed as macAddress through its getter and setter.
     */
    @SerializedName("wlanMac")
    private String macAddress;

    @SerializedName("outdoorMonitoringEnabled")
    private Boolean outdoorMonitoringEnabled;

    /**
     * Returns null when the key was absent, since the field is boxed.
     */
    public Integer getPirFilterCoefficient() {
        return pirFilterCoefficient;
    }

    /**
     * List read from the rssi key; null when absent, and compared entry by entry through
     * List.equals in equals.
     */
    @SerializedName("rssi")
    private List<LongIntTuple> rssi;

    /**
     * Only firmwareVersion is set; every other field stays null.
     */
    public CameraSettingsAdmin(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Takes a primitive int, so this setter cannot clear the value to null; the int is autoboxed
     * on store.
     */
    public void setPirFilterCoefficient(int pirFilterCoefficient) {
        this.pirFilterCoefficient = pirFilterCoefficient;
    }

    /**
     * The int is autoboxed into the field; all other fields stay null.
     */
    public CameraSettingsAdmin(int pirFilterCoefficient) {
        this.pirFilterCoefficient = pirFilterCoefficient;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Integer getOdObjectMinHeightPercent() {
        return odObjectMinHeightPercent;
    }

    public void setOdObjectMinHeightPercent(Integer odObjectMinHeightPercent) {
        this.odObjectMinHeightPercent = odObjectMinHeightPercent;
    }

    public Integer getOdObjectMinWidthPercent() {
        return odObjectMinWidthPercent;
    }

    public void setOdObjectMinWidthPercent(Integer odObjectMinWidthPercent) {
        this.odObjectMinWidthPercent = odObjectMinWidthPercent;
    }

    public Float getOdClassificationConfidenceThreshold() {
        return odClassificationConfidenceThreshold;
    }

    public void setOdClassificationConfidenceThreshold(Float odClassificationConfidenceThreshold) {
        this.odClassificationConfidenceThreshold = odClassificationConfidenceThreshold;
    }

    public Boolean getOdEnableVideoAnalyticsWhileStreaming() {
        return odEnableVideoAnalyticsWhileStreaming;
    }

    public void setOdEnableVideoAnalyticsWhileStreaming(Boolean odEnableVideoAnalyticsWhileStreaming) {
        this.odEnableVideoAnalyticsWhileStreaming = odEnableVideoAnalyticsWhileStreaming;
    }

    public Integer getOdEventObjectMask() {
        return odEventObjectMask;
    }

    public void setOdEventObjectMask(Integer odEventObjectMask) {
        this.odEventObjectMask = odEventObjectMask;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public List<LongIntTuple> getRssi() {
        return rssi;
    }

    /**
     * Stores the caller's list itself, unlike the copy constructor, so later changes to that list
     * show through getRssi.
     */
    public void setRssi(List<LongIntTuple> rssi) {
        this.rssi = rssi;
    }

    /**
     * Leaves every field null, the state Gson starts from when it builds an instance through this
     * constructor before filling present keys.
     */
    public CameraSettingsAdmin() {
    }

    /**
     * Copies field by field; boxed numbers, Booleans and Strings are immutable, so sharing them
     * keeps the copy unaffected by later setter calls on the source. The superclass part comes
     * from its no-argument constructor, and a null argument throws NullPointerException at the
     * first field read.
     */
    public CameraSettingsAdmin(CameraSettingsAdmin other) {
        this.odEventObjectMask = other.odEventObjectMask;
        this.logQDepth = other.logQDepth;
        this.logLevel = other.logLevel;
        this.logEnabled = other.logEnabled;
        this.pirFilterCoefficient = other.pirFilterCoefficient;
        this.pirHysteresisLow = other.pirHysteresisLow;
        this.pirHysteresisHigh = other.pirHysteresisHigh;
        this.lastLogin = other.lastLogin;
        this.camAgentVersion = other.camAgentVersion;
        this.netConfigVersion = other.netConfigVersion;
        this.firmwareVersion = other.firmwareVersion;
        this.fps = other.fps;
        this.idr = other.idr;
        this.gopLength = other.gopLength;
        this.kframe = other.kframe;
        this.longPress = other.longPress;
        this.bitRate = other.bitRate;
        this.audioDirection = other.audioDirection;
        this.audioThreshold = other.audioThreshold;
        this.audioSensitivity = other.audioSensitivity;
        this.audioSampleFormat = other.audioSampleFormat;
        this.audioChunkBytes = other.audioChunkBytes;
        this.audioSampleRate = other.audioSampleRate;
        this.audioChannelNum = other.audioChannelNum;
        this.audioDetectionEnabled = other.audioDetectionEnabled;
        this.levelChangeDelayOne = other.levelChangeDelayOne;
        this.levelChangeDelayZero = other.levelChangeDelayZero;
        this.motionThresholdOne = other.motionThresholdOne;
        this.motionThresholdZero = other.motionThresholdZero;
        this.motionDetectionEnabled = other.motionDetectionEnabled;
        this.lux = other.lux;
        this.statusLEDState = other.statusLEDState;
        this.pirSens = other.pirSens;
        this.iRLED = other.iRLED;
        this.odObjectMinHeightPercent = other.odObjectMinHeightPercent;
        this.odObjectMinWidthPercent = other.odObjectMinWidthPercent;
        this.odClassificationConfidenceThreshold = other.odClassificationConfidenceThreshold;
        this.odEnableVideoAnalyticsWhileStreaming = other.odEnableVideoAnalyticsWhileStreaming;
        this.macAddress = other.macAddress;
        this.outdoorMonitoringEnabled = other.outdoorMonitoringEnabled;
        // A fresh ArrayList means adding or removing entries in either object leaves the other's
        // list unchanged; the LongIntTuple elements themselves are shared, and a null list stays
        // null.
        this.rssi = other.rssi != null ? new ArrayList<>(other.rssi) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means a subclass instance never equals a
        // CameraSettingsAdmin, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        CameraSettingsAdmin that = (CameraSettingsAdmin) o;
        // Objects.equals treats two nulls as equal, so two objects that both lack a key still
        // match on it, while null against 0 counts as a difference.
        return Objects.equals(macAddress, that.macAddress) &&
                Objects.equals(odEventObjectMask, that.odEventObjectMask) &&
                Objects.equals(logQDepth, that.logQDepth) &&
                Objects.equals(logLevel, that.logLevel) &&
                Objects.equals(logEnabled, that.logEnabled) &&
                Objects.equals(pirFilterCoefficient, that.pirFilterCoefficient) &&
                Objects.equals(pirHysteresisLow, that.pirHysteresisLow) &&
                Objects.equals(pirHysteresisHigh, that.pirHysteresisHigh) &&
                Objects.equals(lastLogin, that.lastLogin) &&
                Objects.equals(camAgentVersion, that.camAgentVersion) &&
                Objects.equals(netConfigVersion, that.netConfigVersion) &&
                Objects.equals(firmwareVersion, that.firmwareVersion) &&
                Objects.equals(fps, that.fps) &&
                Objects.equals(idr, that.idr) &&
                Objects.equals(gopLength, that.gopLength) &&
                Objects.equals(kframe, that.kframe) &&
                Objects.equals(longPress, that.longPress) &&
                Objects.equals(bitRate, that.bitRate) &&
                Objects.equals(audioDirection, that.audioDirection) &&
                Objects.equals(audioThreshold, that.audioThreshold) &&
                Objects.equals(audioSensitivity, that.audioSensitivity) &&
                Objects.equals(audioSampleFormat, that.audioSampleFormat) &&
                Objects.equals(audioChunkBytes, that.audioChunkBytes) &&
                Objects.equals(audioSampleRate, that.audioSampleRate) &&
                Objects.equals(audioChannelNum, that.audioChannelNum) &&
                Objects.equals(audioDetectionEnabled, that.audioDetectionEnabled) &&
                Objects.equals(levelChangeDelayOne, that.levelChangeDelayOne) &&
                Objects.equals(levelChangeDelayZero, that.levelChangeDelayZero) &&
                Objects.equals(motionThresholdOne, that.motionThresholdOne) &&
                Objects.equals(motionThresholdZero, that.motionThresholdZero) &&
                Objects.equals(motionDetectionEnabled, that.motionDetectionEnabled) &&
                Objects.equals(lux, that.lux) &&
                Objects.equals(statusLEDState, that.statusLEDState) &&
                Objects.equals(pirSens, that.pirSens) &&
                Objects.equals(iRLED, that.iRLED) &&
                Objects.equals(odObjectMinHeightPercent, that.odObjectMinHeightPercent) &&
                Objects.equals(odObjectMinWidthPercent, that.odObjectMinWidthPercent) &&
                Objects.equals(odClassificationConfidenceThreshold, that.odClassificationConfidenceThreshold) &&
                Objects.equals(odEnableVideoAnalyticsWhileStreaming, that.odEnableVideoAnalyticsWhileStreaming) &&
                Objects.equals(outdoorMonitoringEnabled, that.outdoorMonitoringEnabled) &&
                Objects.equals(rssi, that.rssi);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, in a different order; order does not affect
        // consistency, since each field's hash depends only on its value and equal objects
        // therefore hash alike.
        return Objects.hash(macAddress, odEventObjectMask, logQDepth, logLevel, logEnabled,
                pirFilterCoefficient, pirHysteresisLow, pirHysteresisHigh, lastLogin,
                camAgentVersion, netConfigVersion, firmwareVersion, fps, idr, gopLength, kframe,
                longPress, bitRate, audioDirection, audioThreshold, audioSensitivity,
                audioSampleFormat, audioChunkBytes, audioSampleRate, audioChannelNum,
                audioDetectionEnabled, levelChangeDelayOne, levelChangeDelayZero, motionThresholdOne,
                motionThresholdZero, motionDetectionEnabled, lux, statusLEDState, pirSens, iRLED,
                odObjectMinHeightPercent, odObjectMinWidthPercent,
                odClassificationConfidenceThreshold, odEnableVideoAnalyticsWhileStreaming, rssi,
                outdoorMonitoringEnabled);
    }

    public Boolean getOutdoorMonitoringEnabled() {
        return outdoorMonitoringEnabled;
    }

    /**
     * Accepts null, which clears the value back to the same state as an absent JSON key.
     */
    public void setOutdoorMonitoringEnabled(Boolean outdoorMonitoringEnabled) {
        this.outdoorMonitoringEnabled = outdoorMonitoringEnabled;
    }
}
