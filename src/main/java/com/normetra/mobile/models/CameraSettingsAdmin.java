/*
 * Holds a camera's administrative settings, which Gson maps to and from JSON through the
 * @SerializedName keys. They cover logging, PIR, video encoding, audio, motion, object detection,
 * versions and network data. Instances come from Gson parsing, from one of two single-field
 * constructors that leave every other field null, or from the copy constructor. Only some fields
 * have accessors; the rest are reached only through Gson, the copy constructor and equals. A copy
 * equals its source, and it stays equal after its rssi list is edited, because equals skips rssi.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraSettingsAdmin {
    @SerializedName("odEventObjectMask")
    private Integer odEventObjectMask;

    @SerializedName("logQDepth")
    private Integer logQDepth;

    @SerializedName("logLevel")
    private Integer logLevel;

    @SerializedName("logEnabled")
    private Boolean logEnabled;

    public Integer getPirFilterCoefficient() {
        return pirFilterCoefficient;
    }

    @SerializedName("pirFilterCoefficient")
    private Integer pirFilterCoefficient;

    @SerializedName("pirHysteresisLow")
    private Double pirHysteresisLow;

    @SerializedName("pirHysteresisHigh")
    private Double pirHysteresisHigh;

    @SerializedName("lastLogin")
    private Integer lastLogin;

    @SerializedName("camAgentVersion")
    private String camAgentVersion;

    @SerializedName("netConfigVersion")
    private String netConfigVersion;

    @SerializedName("firmwareVersion")
    private String firmwareVersion;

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

    @SerializedName("lux")
    private String lux;

    @SerializedName("statusLEDState")
    private Integer statusLEDState;

    @SerializedName("pirSens")
    private Integer pirSens;

    @SerializedName("IRLED")
    private Integer IRLED;

    @SerializedName("odObjectMinHeightPercent")
    private Integer odObjectMinHeightPercent;

    @SerializedName("odObjectMinWidthPercent")
    private Integer odObjectMinWidthPercent;

    @SerializedName("odClassificationConfidenceThreshold")
    private Float odClassificationConfidenceThreshold;

    @SerializedName("odEnableVideoAnalyticsWhileStreaming")
    private Boolean odEnableVideoAnalyticsWhileStreaming;

    /**
     * The Java name differs from the JSON key: Gson reads and writes this under wlanMac, while
     * code reaches it through getMacAddress and setMacAddress.
     */
    @SerializedName("wlanMac")
    private String macAddress;
    /**
     * The copy constructor gives a copy its own list but shares the element objects inside it.
     */
    @SerializedName("rssi")
    private List<LongIntTuple> rssi;

    /**
     * Sets only the firmware version and leaves every other field null. With Gson's default
     * settings null fields are left out of the output, so serializing such an instance yields just
     * the firmwareVersion key.
     */
    public CameraSettingsAdmin(String firmwareVersion){
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Takes a primitive int, so this setter can store a value but can never clear the field back
     * to null, even though the getter returns Integer.
     */
    public void setPirFilterCoefficient(int pirFilterCoefficient) {
        this.pirFilterCoefficient = pirFilterCoefficient;
    }

    /**
     * Sets only pirFilterCoefficient and leaves the rest null, like the firmware constructor. new
     * CameraSettingsAdmin(null) does not compile, because both the String constructor and the copy
     * constructor accept null and neither is more specific.
     */
    public CameraSettingsAdmin(int pirFilterCoefficient){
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

    public String getMacAddress(){
        return macAddress;
    }
    public void setMacAddress(String macAddress){
        this.macAddress = macAddress;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this instance; setRssi
     * likewise keeps the caller's list without copying it.
     */
    public List<LongIntTuple> getRssi() {
        return rssi;
    }

    public void setRssi(List<LongIntTuple> rssi) {
        this.rssi = rssi;
    }

    /**
     * Wrapper and String values are immutable, so sharing their references keeps the copy
     * independent, and a null in the source stays null in the copy. Passing null throws
     * NullPointerException on the first field read.
     */
    public CameraSettingsAdmin(CameraSettingsAdmin cameraSettingsAdmin) {
        odEventObjectMask = cameraSettingsAdmin.odEventObjectMask;
        logQDepth = cameraSettingsAdmin.logQDepth;
        logLevel = cameraSettingsAdmin.logLevel;
        logEnabled = cameraSettingsAdmin.logEnabled;
        pirFilterCoefficient = cameraSettingsAdmin.pirFilterCoefficient;
        pirHysteresisLow = cameraSettingsAdmin.pirHysteresisLow;
        pirHysteresisHigh = cameraSettingsAdmin.pirHysteresisHigh;
        lastLogin = cameraSettingsAdmin.lastLogin;
        camAgentVersion = cameraSettingsAdmin.camAgentVersion;
        netConfigVersion = cameraSettingsAdmin.netConfigVersion;
        firmwareVersion = cameraSettingsAdmin.firmwareVersion;
        fps = cameraSettingsAdmin.fps;
        idr = cameraSettingsAdmin.idr;
        gopLength = cameraSettingsAdmin.gopLength;
        kframe = cameraSettingsAdmin.kframe;
        longPress = cameraSettingsAdmin.longPress;
        bitRate = cameraSettingsAdmin.bitRate;
        audioDirection = cameraSettingsAdmin.audioDirection;
        audioThreshold = cameraSettingsAdmin.audioThreshold;
        audioSensitivity = cameraSettingsAdmin.audioSensitivity;
        audioSampleFormat = cameraSettingsAdmin.audioSampleFormat;
        audioChunkBytes = cameraSettingsAdmin.audioChunkBytes;
        audioSampleRate = cameraSettingsAdmin.audioSampleRate;
        audioChannelNum = cameraSettingsAdmin.audioChannelNum;
        audioDetectionEnabled = cameraSettingsAdmin.audioDetectionEnabled;
        levelChangeDelayOne = cameraSettingsAdmin.levelChangeDelayOne;
        levelChangeDelayZero = cameraSettingsAdmin.levelChangeDelayZero;
        motionThresholdOne = cameraSettingsAdmin.motionThresholdOne;
        motionThresholdZero = cameraSettingsAdmin.motionThresholdZero;
        motionDetectionEnabled = cameraSettingsAdmin.motionDetectionEnabled;
        lux = cameraSettingsAdmin.lux;
        statusLEDState = cameraSettingsAdmin.statusLEDState;
        pirSens = cameraSettingsAdmin.pirSens;
        IRLED = cameraSettingsAdmin.IRLED;
        odObjectMinHeightPercent = cameraSettingsAdmin.odObjectMinHeightPercent;
        odObjectMinWidthPercent = cameraSettingsAdmin.odObjectMinWidthPercent;
        odClassificationConfidenceThreshold = cameraSettingsAdmin.odClassificationConfidenceThreshold;
        odEnableVideoAnalyticsWhileStreaming = cameraSettingsAdmin.odEnableVideoAnalyticsWhileStreaming;
        macAddress = cameraSettingsAdmin.macAddress;
        // The list itself is duplicated, so adding or removing entries on one instance does not
        // affect the other, while the tuple objects inside stay shared. A null list is kept as
        // null rather than turned into an empty one.
        rssi = cameraSettingsAdmin.rssi != null ? new ArrayList<>(cameraSettingsAdmin.rssi) : null;
    }

    /**
     * Compares field by field and returns false at the first difference. Fields are compared
     * null-safely, so a null field equals only a null field. rssi is never compared, and hashCode
     * is not overridden to match.
     */
    @Override public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any cast. Unlike the
        // other settings classes, a subclass instance can compare equal here.
        if(!(obj instanceof CameraSettingsAdmin)) return false;
        CameraSettingsAdmin compareCam = (CameraSettingsAdmin)obj;
        // Checks run in declaration order and return at the first mismatch, so two objects that
        // differ early are rejected after only a few comparisons.
        if (!Objects.equals(odEventObjectMask, compareCam.odEventObjectMask)) return false;
        if (!Objects.equals(logQDepth, compareCam.logQDepth)) return false;
        if (!Objects.equals(logLevel, compareCam.logLevel)) return false;
        if (logEnabled != compareCam.logEnabled) return false;
        if (!Objects.equals(pirFilterCoefficient, compareCam.pirFilterCoefficient)) return false;
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, so these fields
        // compare by bit pattern rather than by numeric ==.
        if (!Objects.equals(pirHysteresisLow, compareCam.pirHysteresisLow)) return false;
        if (!Objects.equals(pirHysteresisHigh, compareCam.pirHysteresisHigh)) return false;
        if (!Objects.equals(lastLogin, compareCam.lastLogin)) return false;
        if (!Objects.equals(camAgentVersion, compareCam.camAgentVersion)) return false;
        if (!Objects.equals(netConfigVersion, compareCam.netConfigVersion)) return false;
        if (!Objects.equals(firmwareVersion, compareCam.firmwareVersion)) return false;
        if (!Objects.equals(fps, compareCam.fps)) return false;
        if (!Objects.equals(idr, compareCam.idr)) return false;
        if (!Objects.equals(gopLength, compareCam.gopLength)) return false;
        if (!Objects.equals(kframe, compareCam.kframe)) return false;
        if (!Objects.equals(longPress, compareCam.longPress)) return false;
        if (!Objects.equals(bitRate, compareCam.bitRate)) return false;
        if (!Objects.equals(audioDirection, compareCam.audioDirection)) return false;
        if (!Objects.equals(audioThreshold, compareCam.audioThreshold)) return false;
        if (!Objects.equals(audioSensitivity, compareCam.audioSensitivity)) return false;
        if (!Objects.equals(audioSampleFormat, compareCam.audioSampleFormat)) return false;
        if (!Objects.equals(audioChunkBytes, compareCam.audioChunkBytes)) return false;
        if (!Objects.equals(audioSampleRate, compareCam.audioSampleRate)) return false;
        if (!Objects.equals(audioChannelNum, compareCam.audioChannelNum)) return false;
        if (!Objects.equals(audioDetectionEnabled, compareCam.audioDetectionEnabled)) return false;
        if (!Objects.equals(levelChangeDelayOne, compareCam.levelChangeDelayOne)) return false;
        if (!Objects.equals(levelChangeDelayZero, compareCam.levelChangeDelayZero)) return false;
        if (!Objects.equals(motionThresholdOne, compareCam.motionThresholdOne)) return false;
        if (!Objects.equals(motionThresholdZero, compareCam.motionThresholdZero)) return false;
        if (!Objects.equals(motionDetectionEnabled, compareCam.motionDetectionEnabled)) return false;
        if (!Objects.equals(lux, compareCam.lux)) return false;
        if (!Objects.equals(statusLEDState, compareCam.statusLEDState)) return false;
        if (!Objects.equals(pirSens, compareCam.pirSens)) return false;
        if (!Objects.equals(IRLED, compareCam.IRLED)) return false;
        if (!Objects.equals(odObjectMinHeightPercent, compareCam.odObjectMinHeightPercent)) return false;
        if (!Objects.equals(odObjectMinWidthPercent, compareCam.odObjectMinWidthPercent)) return false;
        // Float.equals follows the same rules as Double.equals: NaN matches NaN and 0.0f does not
        // match -0.0f.
        if (!Objects.equals(odClassificationConfidenceThreshold, compareCam.odClassificationConfidenceThreshold)) return false;
        if (!Objects.equals(odEnableVideoAnalyticsWhileStreaming, compareCam.odEnableVideoAnalyticsWhileStreaming)) return false;
        if (!Objects.equals(macAddress, compareCam.macAddress)) return false;
        // Reached only when every compared field has matched.
        return true;
    }
}
