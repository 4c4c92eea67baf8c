/*
 * Holds the feature flags and capabilities reported for one camera, which Gson fills from the key
 * named on each field. Flags are boxed Booleans so an absent key stays null, and most flag getters
 * turn that into false through TRUE.equals, so only an explicit true enables a feature. Lists, the
 * detection-type set, the id and the aspect ratio are returned as stored and may be null, while
 * the video encoding falls back to UNKNOWN. SsCamera keeps one instance of this class per camera.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.extensions.BooleanExtKt;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import static java.lang.Boolean.TRUE;

public class SsCameraSupportedFeatures implements Serializable {

    /**
     * Holds the identifier string from the "_id" key, stored and returned unchanged.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("pir")
    private Boolean hasPir;

    @SerializedName("battery")
    private Boolean battery;

    @SerializedName("videoAnalytics")
    private Boolean hasVideoAnalytics;

    @SerializedName("microphone")
    private Boolean hasMicrophone;

    @SerializedName("fullDuplexAudio")
    private Boolean hasFullDuplexAudio;

    @SerializedName("wired")
    private Boolean hasWired;

    @SerializedName("networkSpeedTest")
    private Boolean hasNetworkSpeedTest;

    /**
     * Resolutions and audio encodings have no default, so with the key missing both getters return
     * null and callers must handle that.
     */
    @SerializedName("resolutions")
    private List<SsCameraResolution> supportedResolutions;

    @SerializedName("audioEncodings")
    private List<SsAudioEncoding> audioEncodings;

    /**
     * May be null after parsing; getVideoEncoding hides this behind UNKNOWN.
     */
    @SerializedName("videoEncoding")
    private SsVideoEncoding videoEncoding;

    @SerializedName("colorNightMode")
    private Boolean colorNightMode;

    @SerializedName("videoAnalyticsZones")
    private Boolean hasVideoAnalyticsZones;

    @SerializedName("pairedToBasestation")
    private Boolean pairedToBaseStation;

    @SerializedName("canTriggerBSAlarm")
    private Boolean canTriggerBSAlarm;

    @SerializedName("siren")
    private Boolean hasSiren;

    @SerializedName("videoFlip")
    private Boolean hasVideoFlip;

    @SerializedName("spotlight")
    private Boolean hasSpotlight;

    @SerializedName("speaker")
    private Boolean hasSpeaker;

    @SerializedName("privacyShutter")
    private Boolean privacyShutter;

    /**
     * This flag is separate from doorbellChimeSupported and each is read on its own, so a chime
     * flag of true does not make hasDoorbell true.
     */
    @SerializedName("doorbell")
    private Boolean doorbell;

    /**
     * Kept as the raw string from the response, with no parsing or default.
     */
    @SerializedName("aspectRatio")
    private String aspectRatio;

    @SerializedName("cameraEventsWithSystemState")
    private Boolean cameraEventsWithSystemState;

    @SerializedName("forceStatusLightsOn")
    private Boolean forceStatusLightsOn;

    @SerializedName("monitoredLiveStream")
    private Boolean monitoredLiveStream;

    @SerializedName("outdoorMonitoring")
    private Boolean outdoorMonitoring;

    @SerializedName("doorbellChimeSupported")
    private Boolean doorbellChimeSupported;

    /**
     * Because this is a Set, duplicate detection types in the JSON array collapse to one entry.
     * The field is null when the key is absent.
     */
    @SerializedName("granularObjectDetectionTypes")
    private Set<GranularObjectDetectionType> granularObjectDetectionTypes;

    @SerializedName("sirenManualControlV2")
    private Boolean sirenManualControlV2;

    /**
     * Entries are SsAudioEncoding constants matched by their lowercase JSON names, and Gson reads
     * a string that matches no constant as a null element in the list.
     */
    public List<SsAudioEncoding> getAudioEncodings() {
        return audioEncodings;
    }

    public void setAudioEncodings(List<SsAudioEncoding> audioEncodings) {
        this.audioEncodings = audioEncodings;
    }

    /**
     * Returns the stored list itself, so it may be null, and changes made through it affect this
     * object.
     */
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

    public boolean hasPir() {
        // TRUE.equals(x) is false for both null and false, so a response without "pir" reads as no
        // PIR. It never unboxes, so it cannot throw NullPointerException.
        return TRUE.equals(hasPir);
    }

    public void setHasPir(Boolean hasPir) {
        this.hasPir = hasPir;
    }

    public boolean hasVideoAnalytics() {
        return TRUE.equals(hasVideoAnalytics);
    }

    public void setHasVideoAnalytics(Boolean hasVideoAnalytics) {
        this.hasVideoAnalytics = hasVideoAnalytics;
    }

    /**
     * Getter names vary in this class (has..., getHas..., is...), but each one built on
     * TRUE.equals returns a primitive false for a null flag.
     */
    public boolean getHasMicrophone() {
        return TRUE.equals(hasMicrophone);
    }

    public void setHasMicrophone(Boolean hasMicrophone) {
        this.hasMicrophone = hasMicrophone;
    }

    public boolean getHasFullDuplexAudio() {
        return TRUE.equals(hasFullDuplexAudio);
    }

    public void setHasFullDuplexAudio(Boolean hasFullDuplexAudio) {
        this.hasFullDuplexAudio = hasFullDuplexAudio;
    }

    public boolean getHasWired() {
        return TRUE.equals(hasWired);
    }

    public void setHasWired(Boolean hasWired) {
        this.hasWired = hasWired;
    }

    public boolean getHasBattery() {
        return TRUE.equals(battery);
    }

    /**
     * Unlike the other flag setters, this one takes a primitive, so it cannot reset the battery
     * flag to null.
     */
    public void setHasBattery(boolean battery) {
        this.battery = battery;
    }

    public boolean getHasNetworkSpeedTest() {
        return TRUE.equals(hasNetworkSpeedTest);
    }

    public void setHasNetworkSpeedTest(Boolean hasNetworkSpeedTest) {
        this.hasNetworkSpeedTest = hasNetworkSpeedTest;
    }

    public SsVideoEncoding getVideoEncoding() {
        // A missing encoding reads as UNKNOWN rather than null.
        return videoEncoding != null ? videoEncoding : SsVideoEncoding.UNKNOWN;
    }

    public void setVideoEncoding(SsVideoEncoding videoEncoding) {
        this.videoEncoding = videoEncoding;
    }

    public boolean hasColorNightMode() {
        return TRUE.equals(colorNightMode);
    }

    public void setColorNightMode(Boolean colorNightMode) {
        this.colorNightMode = colorNightMode;
    }

    public boolean hasVideoAnalyticsZones() {
        return TRUE.equals(hasVideoAnalyticsZones);
    }

    public void setHasVideoAnalyticsZones(Boolean hasVideoAnalyticsZones) {
        this.hasVideoAnalyticsZones = hasVideoAnalyticsZones;
    }

    /**
     * Reads the value from the "pairedToBasestation" key, and a null value counts as not paired.
     */
    public boolean isPairedToBaseStation() {
        return TRUE.equals(pairedToBaseStation);
    }

    public void setIsPairedToBaseStation(Boolean pairedToBaseStation) {
        this.pairedToBaseStation = pairedToBaseStation;
    }

    public boolean hasSiren() {
        return TRUE.equals(hasSiren);
    }

    public void setHasSiren(Boolean hasSiren) {
        this.hasSiren = hasSiren;
    }

    public boolean hasVideoFlip() {
        return TRUE.equals(hasVideoFlip);
    }

    public void setHasVideoFlip(Boolean hasVideoFlip) {
        this.hasVideoFlip = hasVideoFlip;
    }

    public boolean hasSpotlight() {
        return TRUE.equals(hasSpotlight);
    }

    public void setHasSpotlight(Boolean hasSpotlight) {
        this.hasSpotlight = hasSpotlight;
    }

    public boolean hasSpeaker() {
        return TRUE.equals(hasSpeaker);
    }

    public void setHasSpeaker(Boolean hasSpeaker) {
        this.hasSpeaker = hasSpeaker;
    }

    public boolean hasPrivacyShutter() {
        return TRUE.equals(privacyShutter);
    }

    public void setPrivacyShutter(Boolean privacyShutter) {
        this.privacyShutter = privacyShutter;
    }

    public boolean hasDoorbell() {
        return TRUE.equals(doorbell);
    }

    public void setDoorbell(Boolean doorbell) {
        this.doorbell = doorbell;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean getCanTriggerBSAlarm() {
        return TRUE.equals(canTriggerBSAlarm);
    }

    public void setCanTriggerBSAlarm(Boolean canTriggerBSAlarm) {
        this.canTriggerBSAlarm = canTriggerBSAlarm;
    }

    public boolean getCameraEventsWithSystemState() {
        return TRUE.equals(cameraEventsWithSystemState);
    }

    public void setCameraEventsWithSystemState(Boolean cameraEventsWithSystemState) {
        this.cameraEventsWithSystemState = cameraEventsWithSystemState;
    }

    public void setForceStatusLightsOn(Boolean forceStatusLightsOn) {
        this.forceStatusLightsOn = forceStatusLightsOn;
    }

    /**
     * Reads the flag with the same TRUE.equals rule, so a null value means the lights are not
     * forced on.
     */
    public boolean shouldForceStatusLightsOn() {
        return TRUE.equals(forceStatusLightsOn);
    }

    public boolean getMonitoredLiveStreamSupport() {
        // Uses the BooleanExtKt.isTrue helper instead of TRUE.equals, and
        // isOutdoorMonitoringSupported reads its field the same way.
        return BooleanExtKt.isTrue(monitoredLiveStream);
    }

    public void setMonitoredLiveStreamSupport(Boolean monitoredLiveStream) {
        this.monitoredLiveStream = monitoredLiveStream;
    }

    public boolean isOutdoorMonitoringSupported() {
        return BooleanExtKt.isTrue(outdoorMonitoring);
    }

    public void setOutdoorMonitoring(Boolean outdoorMonitoring) {
        this.outdoorMonitoring = outdoorMonitoring;
    }

    public boolean isDoorbellChimeSupported() {
        return TRUE.equals(doorbellChimeSupported);
    }

    public void setDoorbellChimeSupported(Boolean doorbellChimeSupported) {
        this.doorbellChimeSupported = doorbellChimeSupported;
    }

    public Set<GranularObjectDetectionType> getGranularObjectDetectionTypes() {
        // Returns the stored set itself rather than a copy, so changes by the caller affect this
        // object. The set is null when the key was absent.
        return granularObjectDetectionTypes;
    }

    public void setGranularObjectDetectionTypes(Set<GranularObjectDetectionType> granularObjectDetectionTypes) {
        // Stores the caller's set as is, so later changes to that set show up here.
        this.granularObjectDetectionTypes = granularObjectDetectionTypes;
    }

    public boolean isSirenManualControlV2Supported() {
        return TRUE.equals(sirenManualControlV2);
    }

    public void setSirenManualControlV2(Boolean sirenManualControlV2) {
        // Like the other Boolean setters, this accepts null, which isSirenManualControlV2Supported
        // reads back as false.
        this.sirenManualControlV2 = sirenManualControlV2;
    }
}
