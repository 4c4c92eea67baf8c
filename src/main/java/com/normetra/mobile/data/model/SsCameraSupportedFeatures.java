/*
 * Holds the capabilities and media options reported for one camera, filled from JSON by Gson
 * through the keys named in @SerializedName. Nearly every capability is a boxed Boolean, so a key
 * missing from the payload leaves null, and callers can tell "not reported" apart from false. Only
 * getVideoEncoding substitutes a default. Every other getter returns its stored field unchanged,
 * and every setter simply replaces it.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SsCameraResolution;

import java.io.Serializable;
import java.util.List;

public class SsCameraSupportedFeatures implements Serializable {

    @SerializedName("_id")
    private String id;

    /**
     * Stays null, not empty, when resolutions is absent from the JSON, so callers must check
     * before iterating.
     */
    @SerializedName("resolutions")
    private List<SsCameraResolution> supportedResolutions;

    @SerializedName("audioEncodings")
    private List<SsAudioEncoding> audioEncodings;

    /**
     * audioEncodings is a list while videoEncoding is a single value. Both stay null when absent,
     * but only the video getter replaces that null.
     */
    @SerializedName("videoEncoding")
    private SsVideoEncoding videoEncoding;

    @SerializedName("providers")
    private SsCameraProviders providers;

    /**
     * Each Boolean flag from here down is null when its key is missing. Unboxing such a value into
     * a boolean throws NullPointerException, so compare with Boolean.TRUE.equals where absence
     * should mean false.
     */
    @SerializedName("pir")
    private Boolean hasPir;

    @SerializedName("wired")
    private Boolean hasWired;

    /**
     * battery and pairedToBaseStation have getters but no setters, so in this class they receive
     * values only through deserialization.
     */
    @SerializedName("battery")
    private Boolean battery;

    @SerializedName("videoAnalytics")
    private Boolean hasVideoAnalytics;

    @SerializedName("videoAnalyticsZones")
    private Boolean hasVideoAnalyticsZones;

    @SerializedName("microphone")
    private Boolean hasMicrophone;

    @SerializedName("fullDuplexAudio")
    private Boolean hasFullDuplexAudio;

    @SerializedName("networkSpeedTest")
    private Boolean hasNetworkSpeedTest;
    
    @SerializedName("videoFlip")
    private Boolean hasVideoFlip;
    
    @SerializedName("colorNightMode")
    private Boolean colorNightMode;
    
    @SerializedName("pairedToBasestation")
    private Boolean pairedToBaseStation;

    @SerializedName("spotlight")
    private Boolean hasSpotlight;

    @SerializedName("speaker")
    private Boolean hasSpeaker;

    @SerializedName("privacyShutter")
    private Boolean privacyShutter;

    @SerializedName("doorbell")
    private Boolean doorbell;

    /**
     * The no-argument constructor lets Gson create the instance, with every field null until the
     * JSON keys are applied.
     */
    public SsCameraSupportedFeatures() {
    }

    /**
     * Builds an instance by hand when only providers is known. All flags, lists and the id stay
     * null, so each has-style getter reports null.
     */
    public SsCameraSupportedFeatures(SsCameraProviders providers) {
        this.providers = providers;
    }

    public SsCameraProviders getProviders() {
        return providers;
    }

    public void setProviders(SsCameraProviders providers) {
        this.providers = providers;
    }

    public List<SsAudioEncoding> getAudioEncodings() {
        return audioEncodings;
    }

    public void setAudioEncodings(List<SsAudioEncoding> audioEncodings) {
        this.audioEncodings = audioEncodings;
    }

    public List<SsCameraResolution> getSupportedResolutions() {
        return supportedResolutions;
    }

    public void setSupportedResolutions(List<SsCameraResolution> supportedResolutions) {
        this.supportedResolutions = supportedResolutions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean hasPir() {
        return hasPir;
    }

    public void setHasPir(Boolean hasPir) {
        this.hasPir = hasPir;
    }

    public Boolean hasVideoAnalytics() {
        return hasVideoAnalytics;
    }

    public void setHasVideoAnalytics(Boolean hasVideoAnalytics) {
        this.hasVideoAnalytics = hasVideoAnalytics;
    }

    public Boolean getHasMicrophone() {
        return hasMicrophone;
    }

    public void setHasMicrophone(Boolean hasMicrophone) {
        this.hasMicrophone = hasMicrophone;
    }

    public Boolean getHasFullDuplexAudio() {
        return hasFullDuplexAudio;
    }

    public void setHasFullDuplexAudio(Boolean hasFullDuplexAudio) {
        this.hasFullDuplexAudio = hasFullDuplexAudio;
    }

    public Boolean getHasWired() {
        return hasWired;
    }

    public void setHasWired(Boolean hasWired) {
        this.hasWired = hasWired;
    }

    public Boolean hasBattery() {
        return battery;
    }

    public Boolean getHasNetworkSpeedTest() {
        return hasNetworkSpeedTest;
    }

    public void setHasNetworkSpeedTest(Boolean hasNetworkSpeedTest) {
        this.hasNetworkSpeedTest = hasNetworkSpeedTest;
    }

    /**
     * Returns SsVideoEncoding.UNKNOWN for a missing videoEncoding, so unlike the flag getters this
     * one never yields null.
     */
    public SsVideoEncoding getVideoEncoding() {
        return videoEncoding == null ? SsVideoEncoding.UNKNOWN : videoEncoding;
    }

    public void setVideoEncoding(SsVideoEncoding videoEncoding) {
        this.videoEncoding = videoEncoding;
    }

    public Boolean hasColorNightMode() {
        return colorNightMode;
    }

    public void setColorNightMode(Boolean colorNightMode) {
        this.colorNightMode = colorNightMode;
    }

    public Boolean hasVideoAnalyticsZones() {
        return hasVideoAnalyticsZones;
    }

    public void setHasVideoAnalyticsZones(Boolean hasVideoAnalyticsZones) {
        this.hasVideoAnalyticsZones = hasVideoAnalyticsZones;
    }

    public Boolean isPairedToBaseStation() {
        return pairedToBaseStation;
    }

    public Boolean hasVideoFlip() {
        return hasVideoFlip;
    }

    public void setHasVideoFlip(Boolean hasVideoFlip) {
        this.hasVideoFlip = hasVideoFlip;
    }

    public Boolean hasSpotlight() {
        return hasSpotlight;
    }

    public void setHasSpotlight(Boolean hasSpotlight) {
        this.hasSpotlight = hasSpotlight;
    }

    public Boolean hasSpeaker() {
        return hasSpeaker;
    }

    public void setHasSpeaker(Boolean hasSpeaker) {
        this.hasSpeaker = hasSpeaker;
    }

    public Boolean hasPrivacyShutter() {
        return privacyShutter;
    }

    public void setPrivacyShutter(Boolean privacyShutter) {
        this.privacyShutter = privacyShutter;
    }

    public Boolean hasDoorbell() {
        return doorbell;
    }

    public void setDoorbell(Boolean doorbell) {
        this.doorbell = doorbell;
    }

}
