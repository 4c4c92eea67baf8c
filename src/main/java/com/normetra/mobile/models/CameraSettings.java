/*
 * A mutable model of one camera's settings, filled from JSON by Gson through the @SerializedName
 * keys and edited through its getters and setters. Some enum setters accept only certain levels
 * and silently keep the old value otherwise. The copy constructor and updateSettings copy every
 * field from another instance, building new nested admin, spotlight, video flip and alarm state
 * objects and a new zoning mask array, so edits to the copy do not reach those parts of the
 * source. equals and hashCode compare the stored fields directly, not the defaulting getters.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SsCameraResolution;
import com.normetra.mobile.models.enums.SsSettingsValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson sets fields by reflection and does not call the setters, so values read from JSON skip the
 * level filtering that setPirLevel, setOdLevel, setStatusLight and setNightVision apply.
 */
public class CameraSettings {

    @SerializedName("admin")
    private CameraSettingsAdmin admin;

    @SerializedName("notificationsEnable")
    private boolean notificationsEnable;

    @SerializedName("enableDoorbellNotification")
    private boolean doorbellNotificationsEnable;

    @SerializedName("privacyEnable")
    private boolean privacyEnable;

    @SerializedName("pirEnable")
    private boolean pirEnable;

    @SerializedName("micEnable")
    private boolean micEnable;

    /**
     * Through setPirLevel this holds only SETTINGS_HIGH, SETTINGS_MEDIUM or SETTINGS_LOW; JSON
     * input may leave any value, or null when the key is absent.
     */
    @SerializedName("pirLevel")
    private SsSettingsValue pirLevel;

    /**
     * Like pirLevel, but setOdLevel also admits SETTINGS_CUSTOM.
     */
    @SerializedName("odLevel")
    private SsSettingsValue odLevel;

    @SerializedName("vaEnable")
    private boolean vaEnable;

    @SerializedName("canRecord")
    private boolean canRecord;

    @SerializedName("canStream")
    private boolean canStream;

    @SerializedName("wifiSsid")
    private String wifiSsid;

    @SerializedName("shutterOff")
    private String shutterOff;

    @SerializedName("shutterAway")
    private String shutterAway;

    @SerializedName("shutterHome")
    private String shutterHome;

    @SerializedName("privacyMode")
    private boolean privacyMode;

    /**
     * Unlike speakerVolume and micSensitivity, this field has no setter, so it changes only
     * through JSON, the copy constructor or updateSettings.
     */
    @SerializedName("motionSensitivity")
    private long motionSensitivity;

    @SerializedName("speakerVolume")
    private long speakerVolume;

    @SerializedName("micSensitivity")
    private long micSensitivity;

    @SerializedName("statusLight")
    private SsSettingsValue statusLight;

    @SerializedName("nightVision")
    private SsSettingsValue nightVision;

    @SerializedName("pictureQuality")
    private SsCameraResolution pictureQuality;

    @SerializedName("cameraName")
    private String cameraName;

    @SerializedName("supportedResolutions")
    private List<SsCameraResolution> supportedResolutions;

    /**
     * Stays null when the key is absent; getDoorbellChimeVolume turns that null into UNKNOWN for
     * callers.
     */
    @SerializedName("doorbellChimeVolume")
    private SsSettingsValue doorbellChimeVolume;

    /**
     * Boxed so a missing JSON key stays null and getMaxDigitalZoom can substitute
     * DEFAULT_MAX_DIGITAL_ZOOM.
     */
    @SerializedName("maxDigitalZoom")
    private Float maxDigitalZoom;

    @SerializedName("vaZoningEnable")
    private boolean vaZoningEnable;

    @SerializedName("vaZoningRows")
    private int vaZoningRows;

    @SerializedName("vaZoningCols")
    private int vaZoningCols;

    /**
     * Kept next to vaZoningRows and vaZoningCols; the getter and setter hand out and keep the
     * caller's array itself, while the copy paths make a fresh copy.
     */
    @SerializedName("vaZoningMask")
    private boolean[] vaZoningMask;

    @SerializedName("spotlight")
    private CameraSettingsSpotlight spotlight;

    @SerializedName("videoFlip")
    private CameraSettingsVideoFlip videoFlip;

    @SerializedName("alarmState")
    private CameraSettingsAlarmState alarmState;

    public CameraSettingsAdmin getAdmin() {
        return admin;
    }

    public boolean isNotificationsEnable() {
        return notificationsEnable;
    }

    public boolean isDoorbellNotificationsEnable() {
        return doorbellNotificationsEnable;
    }

    public boolean isPrivacyEnable() {
        return privacyEnable;
    }

    public boolean isPirEnable() {
        return pirEnable;
    }

    public boolean getVaEnable() {
        return vaEnable;
    }

    public void setSpeakerVolume(long speakerVolume) {
        this.speakerVolume = speakerVolume;
    }

    public void setMicSensitivity(long micSensitivity) {
        this.micSensitivity = micSensitivity;
    }

    public void setPictureQuality(SsCameraResolution pictureQuality) {
        this.pictureQuality = pictureQuality;
    }

    public SsSettingsValue getPirLevel() {
        return pirLevel;
    }

    public SsSettingsValue getOdLevel() {
        return odLevel;
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    public boolean isCanStream() {
        return canStream;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getShutterOff() {
        return shutterOff;
    }

    public String getShutterAway() {
        return shutterAway;
    }

    public String getShutterHome() {
        return shutterHome;
    }

    public boolean isPrivacyMode() {
        return privacyMode;
    }

    public long getMotionSensitivity() {
        return motionSensitivity;
    }

    public long getSpeakerVolume() {
        return speakerVolume;
    }

    public long getMicSensitivity() {
        return micSensitivity;
    }

    public SsSettingsValue getStatusLight() {
        return statusLight;
    }

    public SsSettingsValue getNightVision() {
        return nightVision;
    }

    public SsCameraResolution getPictureQuality() {
        return pictureQuality;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setNotificationsEnable(boolean notificationsEnable) {
        this.notificationsEnable = notificationsEnable;
    }

    public void setDoorbellNotificationsEnable(boolean doorbellNotificationsEnable) {
        this.doorbellNotificationsEnable = doorbellNotificationsEnable;
    }

    public void setPrivacyEnable(boolean privacyEnable) {
        this.privacyEnable = privacyEnable;
    }

    public void setPirEnable(boolean pirEnable) {
        this.pirEnable = pirEnable;
    }

    public void setVaEnable(boolean vaEnable) {
        this.vaEnable = vaEnable;
    }

    // Values outside the supported levels are ignored.
    public void setPirLevel(SsSettingsValue pirLevel) {
        if (pirLevel == SsSettingsValue.SETTINGS_HIGH ||
                pirLevel == SsSettingsValue.SETTINGS_MEDIUM ||
                pirLevel == SsSettingsValue.SETTINGS_LOW) {
            this.pirLevel = pirLevel;
        }
    }

    /**
     * Same rule as setPirLevel with SETTINGS_CUSTOM also allowed; null or any other value, for
     * example SETTINGS_AUTO, leaves odLevel unchanged.
     */
    public void setOdLevel(SsSettingsValue odLevel) {
        if (odLevel == SsSettingsValue.SETTINGS_CUSTOM ||
                odLevel == SsSettingsValue.SETTINGS_HIGH ||
                odLevel == SsSettingsValue.SETTINGS_MEDIUM ||
                odLevel == SsSettingsValue.SETTINGS_LOW) {
            this.odLevel = odLevel;
        }
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setShutterOff(String shutterOff) {
        this.shutterOff = shutterOff;
    }

    public void setShutterAway(String shutterAway) {
        this.shutterAway = shutterAway;
    }

    public void setShutterHome(String shutterHome) {
        this.shutterHome = shutterHome;
    }

    /**
     * Only SETTINGS_ON or SETTINGS_OFF are stored; SETTINGS_AUTO, null or any other value is
     * dropped and the previous status light value stays.
     */
    public void setStatusLight(SsSettingsValue statusLight) {
        if (statusLight == SsSettingsValue.SETTINGS_ON ||
                statusLight == SsSettingsValue.SETTINGS_OFF) {
            this.statusLight = statusLight;
        }
    }

    /**
     * Accepts SETTINGS_AUTO besides on and off; anything else, null included, leaves nightVision
     * as it was.
     */
    public void setNightVision(SsSettingsValue nightVision) {
        if (nightVision == SsSettingsValue.SETTINGS_AUTO ||
                nightVision == SsSettingsValue.SETTINGS_ON ||
                nightVision == SsSettingsValue.SETTINGS_OFF) {
            this.nightVision = nightVision;
        }
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public boolean isMicEnable() {
        return micEnable;
    }

    public void setMicEnable(boolean micEnable) {
        this.micEnable = micEnable;
    }

    public List<SsCameraResolution> getSupportedResolutions() {
        return supportedResolutions;
    }

    public void setSupportedResolutions(List<SsCameraResolution> supportedResolutions) {
        this.supportedResolutions = supportedResolutions;
    }

    /**
     * Never returns null: with no stored value, as after the three-argument constructor, callers
     * get UNKNOWN.
     */
    public SsSettingsValue getDoorbellChimeVolume() {
        return doorbellChimeVolume == null ? SsSettingsValue.UNKNOWN : doorbellChimeVolume;
    }

    public void setDoorbellChimeVolume(SsSettingsValue doorbellChimeVolume) {
        this.doorbellChimeVolume = doorbellChimeVolume;
    }

    /**
     * A null list counts as supporting nothing, so all three hasXXXP checks return false before
     * any list is set.
     */
    public boolean has480P() {
        return supportedResolutions != null && supportedResolutions.contains(SsCameraResolution.RESOLUTION_480_P);
    }

    public boolean has720P() {
        return supportedResolutions != null && supportedResolutions.contains(SsCameraResolution.RESOLUTION_720_P);
    }

    public boolean has1080P() {
        return supportedResolutions != null && supportedResolutions.contains(SsCameraResolution.RESOLUTION_1080_P);
    }

    /**
     * Falls back to 4f when no zoom was stored, so callers never see null; setMaxDigitalZoom(null)
     * restores that fallback.
     */
    public Float getMaxDigitalZoom() {
        return maxDigitalZoom  == null ? DEFAULT_MAX_DIGITAL_ZOOM : maxDigitalZoom;
    }

    public void setMaxDigitalZoom(Float maxZoom) {
        maxDigitalZoom = maxZoom;
    }

    public boolean getVaZoningEnable() {
        return vaZoningEnable;
    }

    public void setVaZoningEnable(boolean enable) {
        vaZoningEnable = enable;
    }

    public int getVaZoningRows() {
        return vaZoningRows;
    }

    public void setVaZoningRows(int rows) {
        vaZoningRows = rows;
    }

    public int getVaZoningCols() {
        return vaZoningCols;
    }

    public void setVaZoningCols(int cols) {
        vaZoningCols = cols;
    }

    public boolean[] getVaZoningMask() {
        return vaZoningMask;
    }

    public void setVaZoningMask(boolean[] mask) {
        vaZoningMask = mask;
    }

    public CameraSettingsSpotlight getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(CameraSettingsSpotlight spotlight) {
        this.spotlight = spotlight;
    }

    public CameraSettingsVideoFlip getVideoFlip() {
        return videoFlip;
    }

    public void setVideoFlip(CameraSettingsVideoFlip videoFlip) {
        this.videoFlip = videoFlip;
    }

    public CameraSettingsAlarmState getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(CameraSettingsAlarmState alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * Deep-copies src: nested objects are rebuilt through their own copy constructors, and the
     * list and mask get new containers holding the same elements. Values are read through the
     * getters, so a null chime volume in src is stored here as UNKNOWN and a null zoom as 4f;
     * because equals compares stored fields, such a copy does not equal src. src must be non-null.
     */
    public CameraSettings(CameraSettings src) {
        admin = new CameraSettingsAdmin(src.getAdmin());
        notificationsEnable = src.isNotificationsEnable();
        doorbellNotificationsEnable = src.isDoorbellNotificationsEnable();
        privacyEnable = src.isPrivacyEnable();
        pirEnable = src.isPirEnable();
        micEnable = src.isMicEnable();
        pirLevel = src.getPirLevel();
        odLevel = src.getOdLevel();
        vaEnable = src.getVaEnable();
        canRecord = src.isCanRecord();
        canStream = src.isCanStream();
        wifiSsid = src.getWifiSsid();
        shutterOff = src.getShutterOff();
        shutterAway = src.getShutterAway();
        shutterHome = src.getShutterHome();
        privacyMode = src.isPrivacyMode();
        motionSensitivity = src.getMotionSensitivity();
        speakerVolume = src.getSpeakerVolume();
        micSensitivity = src.getMicSensitivity();
        statusLight = src.getStatusLight();
        nightVision = src.getNightVision();
        pictureQuality = src.getPictureQuality();
        cameraName = src.getCameraName();
        // A fresh ArrayList keeps later edits to either instance's list from showing in the other;
        // null is kept as null rather than turned into an empty list.
        supportedResolutions = src.getSupportedResolutions() != null ? new ArrayList<>(src.getSupportedResolutions()) : null;
        doorbellChimeVolume = src.getDoorbellChimeVolume();
        maxDigitalZoom = src.getMaxDigitalZoom();
        vaZoningEnable = src.getVaZoningEnable();
        vaZoningRows = src.getVaZoningRows();
        vaZoningCols = src.getVaZoningCols();
        // Copying the full length gives an independent array with the same flags, for example
        // {true, false} stays {true, false}.
        vaZoningMask = src.getVaZoningMask() != null ? Arrays.copyOf(src.getVaZoningMask(), src.getVaZoningMask().length) : null;
        spotlight = new CameraSettingsSpotlight(src.getSpotlight());
        videoFlip = new CameraSettingsVideoFlip(src.getVideoFlip());
        alarmState = new CameraSettingsAlarmState(src.getAlarmState());
    }

    /**
     * Builds a minimal instance: every other flag is false, every number is 0 and every enum,
     * list, mask and nested object is null, so only the defaulting getters return non-null values
     * for them.
     */
    public CameraSettings(CameraSettingsAdmin admin, String name, Float maxZoom) {
        this.admin = admin;
        cameraName = name;
        maxDigitalZoom = maxZoom;
    }

    /**
     * Two instances are equal only if every stored field matches, nulls included; enums are
     * compared by identity and the zoning mask by content through Arrays.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraSettings)) return false;

        CameraSettings src = (CameraSettings)other;

        // Primitive fields come first and compare with ==, before any reference checks.
        return notificationsEnable == src.notificationsEnable &&
            doorbellNotificationsEnable == src.doorbellNotificationsEnable &&
            privacyEnable == src.privacyEnable &&
            pirEnable == src.pirEnable &&
            vaEnable == src.vaEnable &&
            micEnable == src.micEnable &&
            canRecord == src.canRecord &&
            canStream == src.canStream &&
            privacyMode == src.privacyMode &&
            motionSensitivity == src.motionSensitivity &&
            speakerVolume == src.speakerVolume &&
            micSensitivity == src.micSensitivity &&
            vaZoningEnable == src.vaZoningEnable &&
            vaZoningRows == src.vaZoningRows &&
            vaZoningCols == src.vaZoningCols &&
            Arrays.equals(vaZoningMask, src.vaZoningMask) &&
            pirLevel == src.pirLevel &&
            odLevel == src.odLevel &&
            statusLight == src.statusLight &&
            nightVision == src.nightVision &&
            pictureQuality == src.pictureQuality &&
            (admin != null ? admin.equals(src.admin) : src.admin == null) &&
            (wifiSsid != null ? wifiSsid.equals(src.wifiSsid) : src.wifiSsid == null) &&
            (shutterOff != null ? shutterOff.equals(src.shutterOff) : src.shutterOff == null) &&
            (shutterAway != null ? shutterAway.equals(src.shutterAway) : src.shutterAway == null) &&
            (shutterHome != null ? shutterHome.equals(src.shutterHome) : src.shutterHome == null) &&
            (supportedResolutions != null ? supportedResolutions.equals(src.supportedResolutions) : src.supportedResolutions == null) &&
            (doorbellChimeVolume != null ? doorbellChimeVolume.equals(src.doorbellChimeVolume) : src.doorbellChimeVolume == null) &&
            (maxDigitalZoom != null ? maxDigitalZoom.equals(src.maxDigitalZoom) : src.maxDigitalZoom == null) &&
            (spotlight != null ? spotlight.equals(src.spotlight) : src.spotlight == null) &&
            (videoFlip != null ? videoFlip.equals(src.videoFlip) : src.videoFlip == null) &&
            (alarmState != null ? alarmState.equals(src.alarmState) : src.alarmState == null) &&
            (cameraName != null ? cameraName.equals(src.cameraName) : src.cameraName == null);
    }

    /**
     * Mixes in fields with the usual multiply-by-31 chain; supportedResolutions, maxDigitalZoom
     * and the zoning fields are left out, which still gives equal objects equal hashes because
     * equals compares them all.
     */
    @Override
    public int hashCode() {
        int result = admin != null ? admin.hashCode() : 0;
        result = 31 * result + (notificationsEnable ? 1 : 0);
        result = 31 * result + (doorbellNotificationsEnable ? 1 : 0);
        result = 31 * result + (privacyEnable ? 1 : 0);
        result = 31 * result + (pirEnable ? 1 : 0);
        result = 31 * result + (pirLevel != null ? pirLevel.hashCode() : 0);
        result = 31 * result + (odLevel != null ? odLevel.hashCode() : 0);
        result = 31 * result + (micEnable ? 1 : 0);
        result = 31 * result + (canRecord ? 1 : 0);
        result = 31 * result + (canStream ? 1 : 0);
        result = 31 * result + (wifiSsid != null ? wifiSsid.hashCode() : 0);
        result = 31 * result + (shutterOff != null ? shutterOff.hashCode() : 0);
        result = 31 * result + (shutterAway != null ? shutterAway.hashCode() : 0);
        result = 31 * result + (shutterHome != null ? shutterHome.hashCode() : 0);
        result = 31 * result + (privacyMode ? 1 : 0);
        // Folds the 64-bit value into 32 bits by XORing its high half into its low half: 5 gives
        // 5, and 1L << 32 gives 1.
        result = 31 * result + (int) (motionSensitivity ^ (motionSensitivity >>> 32));
        result = 31 * result + (int) (speakerVolume ^ (speakerVolume >>> 32));
        result = 31 * result + (int) (micSensitivity ^ (micSensitivity >>> 32));
        result = 31 * result + (statusLight != null ? statusLight.hashCode() : 0);
        result = 31 * result + (nightVision != null ? nightVision.hashCode() : 0);
        result = 31 * result + (pictureQuality != null ? pictureQuality.hashCode() : 0);
        result = 31 * result + (doorbellChimeVolume != null ? doorbellChimeVolume.hashCode() : 0);
        result = 31 * result + (cameraName != null ? cameraName.hashCode() : 0);
        result = 31 * result + (spotlight != null ? spotlight.hashCode() : 0);
        result = 31 * result + (videoFlip != null ? videoFlip.hashCode() : 0);
        result = 31 * result + (alarmState != null ? alarmState.hashCode() : 0);
        return result;
    }

    /**
     * Overwrites every field from other with the same deep-copy rules as the copy constructor,
     * except supportedResolutions, which keeps other's list object, so later changes to that list
     * show in both instances. maxDigitalZoom is not touched and keeps this instance's value.
     */
    public void updateSettings(CameraSettings other) {
        admin = new CameraSettingsAdmin(other.getAdmin());
        notificationsEnable = other.isNotificationsEnable();
        doorbellNotificationsEnable = other.isDoorbellNotificationsEnable();
        privacyEnable = other.isPrivacyEnable();
        pirEnable = other.isPirEnable();
        vaEnable = other.getVaEnable();
        pirLevel = other.getPirLevel();
        odLevel = other.getOdLevel();
        micEnable = other.isMicEnable();
        canRecord = other.isCanRecord();
        canStream = other.isCanStream();
        wifiSsid = other.getWifiSsid();
        shutterOff = other.getShutterOff();
        shutterAway = other.getShutterAway();
        shutterHome = other.getShutterHome();
        privacyMode = other.isPrivacyMode();
        motionSensitivity = other.getMotionSensitivity();
        speakerVolume = other.getSpeakerVolume();
        micSensitivity = other.getMicSensitivity();
        statusLight = other.getStatusLight();
        nightVision = other.getNightVision();
        pictureQuality = other.getPictureQuality();
        supportedResolutions = other.getSupportedResolutions();
        // Read through the getter, so a null chime volume in other arrives here as UNKNOWN.
        doorbellChimeVolume = other.getDoorbellChimeVolume();
        cameraName = other.getCameraName();
        vaZoningEnable = other.getVaZoningEnable();
        vaZoningRows = other.getVaZoningRows();
        vaZoningCols = other.getVaZoningCols();
        // A new array, so later edits to other's mask do not change this instance.
        vaZoningMask = other.getVaZoningMask() != null ? Arrays.copyOf(other.getVaZoningMask(), other.getVaZoningMask().length) : null;
        spotlight = new CameraSettingsSpotlight(other.getSpotlight());
        videoFlip = new CameraSettingsVideoFlip(other.getVideoFlip());
        alarmState = new CameraSettingsAlarmState(other.getAlarmState());
    }

    /**
     * A static constant, so it is set when the class is initialized, before getMaxDigitalZoom can
     * run on any instance, even though it is declared last.
     */
    public static final Float DEFAULT_MAX_DIGITAL_ZOOM = 4f;
}
