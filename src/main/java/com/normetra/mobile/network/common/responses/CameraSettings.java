/*
 * Holds one camera's settings, read from and written to JSON by Gson, with each field bound to a
 * wire key through @SerializedName. Most members are plain getters and setters. A few setters
 * accept only a fixed set of level values, and a few getters substitute defaults for absent
 * values: chime volume, digital zoom and the unmonitored-motion flag. The copy constructor builds
 * fresh nested objects plus copies of the resolution list and zoning mask. updateSettings
 * overwrites this object in place the same way, except that it takes the source's resolution list
 * and notifications object by reference. equals and hashCode read chime volume, and equals also
 * reads zoom, through the defaulting getters, so a missing value and its default compare the same.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.CameraSettingsChimeType;
import com.normetra.mobile.network.common.enums.ShutterState;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.common.enums.SsSettingsValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class CameraSettings {
    /**
     * Zoom limit that getMaxDigitalZoom reports when no maxDigitalZoom value was received or set;
     * it is a boxed Float so the Float getter can return it directly.
     */
    public static final Float DEFAULT_MAX_DIGITAL_ZOOM = 4.0f;

    @SerializedName("admin")
    private CameraSettingsAdmin admin;

    @SerializedName("notificationsEnable")
    private boolean notificationsEnable;

    /**
     * The wire key enableDoorbellNotification differs from the field name, so renaming the field
     * leaves the JSON format unchanged, while editing the annotation changes it.
     */
    @SerializedName("enableDoorbellNotification")
    private boolean doorbellNotificationsEnable;

    @SerializedName("privacyEnable")
    private boolean privacyEnable;

    @SerializedName("pirEnable")
    private boolean pirEnable;

    @SerializedName("micEnable")
    private boolean micEnable;

    /**
     * Gson fills fields directly by reflection, so a value parsed from JSON lands here without
     * passing through the filtering in setPirLevel.
     */
    @SerializedName("pirLevel")
    private SsSettingsValue pirLevel;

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
    private ShutterState shutterOff;

    @SerializedName("shutterAway")
    private ShutterState shutterAway;

    @SerializedName("shutterHome")
    private ShutterState shutterHome;

    @SerializedName("privacyMode")
    private boolean privacyMode;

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

    @Deprecated
    @SerializedName("supportedResolutions")
    private List<SsCameraResolution> supportedResolutions;

    @SerializedName("doorbellChimeVolume")
    private SsSettingsValue doorbellChimeVolume;

    /**
     * Boxed so that an absent JSON key stays null and can be told apart from zero;
     * getMaxDigitalZoom turns null into 4.0.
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
     * Compared by content in equals, and copied with Arrays.copyOf by the copy constructor and
     * updateSettings, so those paths give each object its own array; setVaZoningMask and
     * getVaZoningMask hand over the stored array itself.
     */
    @SerializedName("vaZoningMask")
    private boolean[] vaZoningMask;

    @SerializedName("spotlight")
    private CameraSettingsSpotlight spotlight;

    @SerializedName("videoFlip")
    private CameraSettingsVideoFlip videoFlip;

    @SerializedName("alarmState")
    private CameraSettingsAlarmState alarmState;

    @SerializedName("motion")
    private CameraSettingsMotion motion;

    @SerializedName("notifications")
    private CameraSettingsNotifications notifications;

    /**
     * Boxed Boolean that is null when the key is absent; the getter reads null as false, and
     * hashCode counts only Boolean.TRUE, but equals still tells null apart from false.
     */
    @SerializedName("motionNotificationsOnlyWhileUnmonitored")
    protected Boolean motionNotificationsOnlyWhileUnmonitored;

    @SerializedName("doorbellChimeType")
    private CameraSettingsChimeType doorbellChimeType;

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

    public ShutterState getShutterOff() {
        return shutterOff;
    }

    public ShutterState getShutterAway() {
        return shutterAway;
    }

    public ShutterState getShutterHome() {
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

    // Only custom, high, medium and low levels are stored; other values are ignored.
    public void setPirLevel(SsSettingsValue pirLevel) {
        // The constants' equals is called with the argument, so a null argument matches none of
        // them and leaves the stored level unchanged instead of throwing.
        if (SsSettingsValue.SETTINGS_CUSTOM.equals(pirLevel)
                || SsSettingsValue.SETTINGS_HIGH.equals(pirLevel)
                || SsSettingsValue.SETTINGS_MEDIUM.equals(pirLevel)
                || SsSettingsValue.SETTINGS_LOW.equals(pirLevel)) {
            this.pirLevel = pirLevel;
        }
    }

    /**
     * Accepts the same four levels as setPirLevel; any other value, null included, is dropped
     * silently and the previous odLevel stays.
     */
    public void setOdLevel(SsSettingsValue odLevel) {
        if (SsSettingsValue.SETTINGS_CUSTOM.equals(odLevel)
                || SsSettingsValue.SETTINGS_HIGH.equals(odLevel)
                || SsSettingsValue.SETTINGS_MEDIUM.equals(odLevel)
                || SsSettingsValue.SETTINGS_LOW.equals(odLevel)) {
            this.odLevel = odLevel;
        }
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setShutterOff(ShutterState shutterOff) {
        this.shutterOff = shutterOff;
    }

    public void setShutterAway(ShutterState shutterAway) {
        this.shutterAway = shutterAway;
    }

    public void setShutterHome(ShutterState shutterHome) {
        this.shutterHome = shutterHome;
    }

    /**
     * Only on and off are stored; auto, a level such as high, or null leave the current
     * statusLight as it was.
     */
    public void setStatusLight(SsSettingsValue statusLight) {
        if (SsSettingsValue.SETTINGS_ON.equals(statusLight)
                || SsSettingsValue.SETTINGS_OFF.equals(statusLight)) {
            this.statusLight = statusLight;
        }
    }

    /**
     * Night vision accepts auto as well as on and off; anything else, null included, is ignored
     * and the old value kept.
     */
    public void setNightVision(SsSettingsValue nightVision) {
        if (SsSettingsValue.SETTINGS_AUTO.equals(nightVision)
                || SsSettingsValue.SETTINGS_ON.equals(nightVision)
                || SsSettingsValue.SETTINGS_OFF.equals(nightVision)) {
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

    @Deprecated
    public List<SsCameraResolution> getSupportedResolutions() {
        return supportedResolutions;
    }

    @Deprecated
    public void setSupportedResolutions(List<SsCameraResolution> resolutions) {
        this.supportedResolutions = resolutions;
    }

    public SsSettingsValue getDoorbellChimeVolume() {
        // Null reads as SsSettingsValue.UNKNOWN, so callers never get null here; equals and
        // hashCode use this getter, making a null volume and an explicit UNKNOWN count as equal.
        return doorbellChimeVolume != null ? doorbellChimeVolume : SsSettingsValue.UNKNOWN;
    }

    public void setDoorbellChimeVolume(SsSettingsValue volume) {
        this.doorbellChimeVolume = volume;
    }

    public Float getMaxDigitalZoom() {
        // Example: a response without maxDigitalZoom leaves the field null and this returns 4.0,
        // while a stored 2.5 returns 2.5; equals compares through this getter, so null and an
        // explicit 4.0 match.
        return maxDigitalZoom == null ? DEFAULT_MAX_DIGITAL_ZOOM : maxDigitalZoom;
    }

    public void setMaxDigitalZoom(Float maxDigitalZoom) {
        this.maxDigitalZoom = maxDigitalZoom;
    }

    public boolean getVaZoningEnable() {
        return vaZoningEnable;
    }

    public void setVaZoningEnable(boolean vaZoningEnable) {
        this.vaZoningEnable = vaZoningEnable;
    }

    public int getVaZoningRows() {
        return vaZoningRows;
    }

    public void setVaZoningRows(int vaZoningRows) {
        this.vaZoningRows = vaZoningRows;
    }

    public int getVaZoningCols() {
        return vaZoningCols;
    }

    public void setVaZoningCols(int vaZoningCols) {
        this.vaZoningCols = vaZoningCols;
    }

    public boolean[] getVaZoningMask() {
        return vaZoningMask;
    }

    public void setVaZoningMask(boolean[] vaZoningMask) {
        this.vaZoningMask = vaZoningMask;
    }

    public CameraSettingsSpotlight getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(CameraSettingsSpotlight camSpotlightSetting) {
        this.spotlight = camSpotlightSetting;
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

    public CameraSettingsMotion getMotion() {
        return motion;
    }

    public void setMotion(CameraSettingsMotion motion) {
        this.motion = motion;
    }

    public CameraSettingsNotifications getNotifications() {
        return notifications;
    }

    public void setNotifications(CameraSettingsNotifications notifications) {
        this.notifications = notifications;
    }

    public boolean isMotionNotificationsOnlyWhileUnmonitored() {
        // Null-safe unboxing: null and false both give false, and only a stored true gives true.
        return motionNotificationsOnlyWhileUnmonitored != null && motionNotificationsOnlyWhileUnmonitored;
    }

    public CameraSettingsChimeType getDoorbellChimeType() {
        return doorbellChimeType;
    }

    public void setDoorbellChimeType(CameraSettingsChimeType doorbellChimeType) {
        this.doorbellChimeType = doorbellChimeType;
    }

    /**
     * Builds a copy of settings field by field. The source's motion, its enable part and its
     * detection-type set must be non-null, because they are dereferenced directly and Set.copyOf
     * throws NullPointerException on a null set or null elements.
     */
    public CameraSettings(CameraSettings settings) {
        admin = new CameraSettingsAdmin(settings.getAdmin());
        notificationsEnable = settings.isNotificationsEnable();
        doorbellNotificationsEnable = settings.isDoorbellNotificationsEnable();
        privacyEnable = settings.isPrivacyEnable();
        pirEnable = settings.isPirEnable();
        micEnable = settings.isMicEnable();
        pirLevel = settings.getPirLevel();
        odLevel = settings.getOdLevel();
        vaEnable = settings.getVaEnable();
        canRecord = settings.isCanRecord();
        canStream = settings.isCanStream();
        wifiSsid = settings.getWifiSsid();
        shutterOff = settings.getShutterOff();
        shutterAway = settings.getShutterAway();
        shutterHome = settings.getShutterHome();
        privacyMode = settings.isPrivacyMode();
        motionSensitivity = settings.getMotionSensitivity();
        speakerVolume = settings.getSpeakerVolume();
        micSensitivity = settings.getMicSensitivity();
        statusLight = settings.getStatusLight();
        nightVision = settings.getNightVision();
        pictureQuality = settings.getPictureQuality();
        cameraName = settings.getCameraName();
        // A new ArrayList, so later changes to the source list do not show in the copy; a null
        // list stays null.
        supportedResolutions = settings.getSupportedResolutions() != null ? new ArrayList<>(settings.getSupportedResolutions()) : null;
        // Read through the getter, so a null chime volume in the source is stored here as UNKNOWN.
        doorbellChimeVolume = settings.getDoorbellChimeVolume();
        // Likewise, a null zoom is stored here as the default 4.0; equals still treats the two
        // objects as equal because it compares through the getter.
        maxDigitalZoom = settings.getMaxDigitalZoom();
        vaZoningEnable = settings.getVaZoningEnable();
        vaZoningRows = settings.getVaZoningRows();
        vaZoningCols = settings.getVaZoningCols();
        // Arrays.copyOf with the full length gives an element-for-element copy, so edits to one
        // mask do not reach the other.
        vaZoningMask = settings.getVaZoningMask() != null ? Arrays.copyOf(settings.getVaZoningMask(), settings.getVaZoningMask().length) : null;
        spotlight = new CameraSettingsSpotlight(settings.getSpotlight());
        videoFlip = new CameraSettingsVideoFlip(settings.getVideoFlip());
        alarmState = new CameraSettingsAlarmState(settings.getAlarmState());
        // Rebuilds motion through its copy method, passing a fresh enable object made from the
        // source's off, home and away flags and a Set.copyOf of the detection types, which is
        // unmodifiable.
        motion = settings.getMotion().copy(
                settings.getMotion().getEnable().copy(settings.getMotion().getEnable().isOff(),
                        settings.getMotion().getEnable().isHome(), settings.getMotion().getEnable().isAway()),
                Set.copyOf(settings.getMotion().getGranularObjectDetectionTypes()));
        // Goes through getNotificationsCopy, which yields null unless both notifications and its
        // motion part are present.
        notifications = getNotificationsCopy(settings.notifications);
        // Read from the field, not the getter, so null is kept as null rather than turned into
        // false.
        motionNotificationsOnlyWhileUnmonitored = settings.motionNotificationsOnlyWhileUnmonitored;
        doorbellChimeType = settings.doorbellChimeType;
    }

    /**
     * Copies notifications by rebuilding its motion part from the off, home and away flags.
     * Example: a non-null notifications whose getMotion() is null yields null, the same result as
     * a null argument, so the copy then has no notifications at all.
     */
    private CameraSettingsNotifications getNotificationsCopy(final CameraSettingsNotifications notifications) {
        CameraSettingsNotifications copy = null;

        if (notifications != null) {
            final CameraSettingNotificationsMotion motion = notifications.getMotion();

            if (motion != null) {
                copy = notifications.copy(motion.copy(motion.isOff(), motion.isHome(), motion.isAway()));
            }
        }

        return copy;
    }

    /**
     * The remaining fields keep Java defaults: false booleans, zero numbers and null objects. The
     * defaulting getters then report UNKNOWN chime volume and, if maxDigitalZoom is null, 4.0.
     */
    public CameraSettings(CameraSettingsAdmin admin, String cameraName, Float maxDigitalZoom) {
        this.admin = admin;
        this.cameraName = cameraName;
        this.maxDigitalZoom = maxDigitalZoom;
    }

    /**
     * enableMic is unboxed into the primitive micEnable, so passing null throws
     * NullPointerException.
     */
    public CameraSettings(CameraSettingsAdmin admin, String cameraName, Float maxDigitalZoom, Boolean enableMic) {
        this.admin = admin;
        this.cameraName = cameraName;
        this.maxDigitalZoom = maxDigitalZoom;
        this.micEnable = enableMic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of CameraSettings, and it rejects null before the
        // cast below.
        if (!(o instanceof CameraSettings)) return false;

        CameraSettings that = (CameraSettings) o;

        if (notificationsEnable != that.notificationsEnable) return false;
        if (doorbellNotificationsEnable != that.doorbellNotificationsEnable)
            return false;
        if (privacyEnable != that.privacyEnable) return false;
        if (pirEnable != that.pirEnable) return false;
        if (vaEnable != that.vaEnable) return false;
        if (micEnable != that.micEnable) return false;
        if (canRecord != that.canRecord) return false;
        if (canStream != that.canStream) return false;
        if (privacyMode != that.privacyMode) return false;
        if (motionSensitivity != that.motionSensitivity) return false;
        if (speakerVolume != that.speakerVolume) return false;
        if (micSensitivity != that.micSensitivity) return false;
        if (vaZoningEnable != that.vaZoningEnable) return false;
        if (vaZoningRows != that.vaZoningRows) return false;
        if (vaZoningCols != that.vaZoningCols) return false;
        if (!Arrays.equals(vaZoningMask, that.vaZoningMask)) return false;
        if (pirLevel != that.pirLevel) return false;
        if (odLevel != that.odLevel) return false;
        if (statusLight != that.statusLight) return false;
        if (nightVision != that.nightVision) return false;
        if (pictureQuality != that.pictureQuality) return false;
        if (admin != null ? !admin.equals(that.admin) : that.admin != null) return false;
        if (wifiSsid != null ? !wifiSsid.equals(that.wifiSsid) : that.wifiSsid != null)
            return false;
        if (shutterOff != null ? !shutterOff.equals(that.shutterOff) : that.shutterOff != null) return false;
        if (shutterAway != null ? !shutterAway.equals(that.shutterAway) : that.shutterAway != null)
            return false;
        if (shutterHome != null ? !shutterHome.equals(that.shutterHome) : that.shutterHome != null)
            return false;
        if (supportedResolutions != null ? !supportedResolutions.equals(that.supportedResolutions) : that.supportedResolutions != null)
            return false;
        // Compared through the getters, so a null chime volume equals UNKNOWN and a null zoom
        // equals 4.0; hashCode uses the same getter for the chime volume.
        if (!getDoorbellChimeVolume().equals(that.getDoorbellChimeVolume())) return false;
        if (!getMaxDigitalZoom().equals(that.getMaxDigitalZoom())) return false;

        if (spotlight != null ? !spotlight.equals(that.spotlight) : that.spotlight != null) return false;
        if (videoFlip != null ? !videoFlip.equals(that.videoFlip) : that.videoFlip != null) return false;
        if (alarmState != null ? !alarmState.equals(that.alarmState) : that.alarmState != null) return false;
        // Objects.equals handles null on either side, so these fields need no explicit null
        // branches.
        if (!Objects.equals(motion, that.motion)) return false;
        if (!Objects.equals(notifications, that.notifications)) return false;
        // Compares the boxed values, so null and false are unequal here even though the getter
        // reads both as false.
        if (!Objects.equals(motionNotificationsOnlyWhileUnmonitored, that.motionNotificationsOnlyWhileUnmonitored))
            return false;
        if (doorbellChimeType != that.doorbellChimeType) return false;
        return cameraName != null ? cameraName.equals(that.cameraName) : that.cameraName == null;
    }

    @Override
    public int hashCode() {
        // Folds fields with the usual 31 multiplier. It reads fewer fields than equals compares,
        // leaving out vaEnable, the zoning fields, the resolution list, zoom and notifications,
        // but every field it reads is also compared in equals.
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
        // A long is folded to an int by XOR of its high and low halves. Example: 5 gives 5 ^ 0 =
        // 5, while 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
        result = 31 * result + (int) (motionSensitivity ^ (motionSensitivity >>> 32));
        result = 31 * result + (int) (speakerVolume ^ (speakerVolume >>> 32));
        result = 31 * result + (int) (micSensitivity ^ (micSensitivity >>> 32));
        result = 31 * result + (statusLight != null ? statusLight.hashCode() : 0);
        result = 31 * result + (nightVision != null ? nightVision.hashCode() : 0);
        result = 31 * result + (pictureQuality != null ? pictureQuality.hashCode() : 0);
        result = 31 * result + getDoorbellChimeVolume().hashCode();
        result = 31 * result + (cameraName != null ? cameraName.hashCode() : 0);
        result = 31 * result + (spotlight != null ? spotlight.hashCode() : 0);
        result = 31 * result + (videoFlip != null ? videoFlip.hashCode() : 0);
        result = 31 * result + (alarmState != null ? alarmState.hashCode() : 0);
        result = 31 * result + (motion != null ? motion.hashCode() : 0);
        // Only a stored true adds 1; null and false both add 0.
        result = 31 * result + (motionNotificationsOnlyWhileUnmonitored == Boolean.TRUE ? 1 : 0);
        result = 31 * result + (doorbellChimeType != null ? doorbellChimeType.hashCode() : 0);
        return result;
    }

    /**
     * Overwrites every field of this object with the values of cameraSettings, whose motion must
     * be non-null since it is dereferenced directly. Unlike the copy constructor, it rebuilds
     * motion with the CameraSettingsMotion constructor instead of copy(), and it takes the
     * resolution list and notifications by reference, so both objects share them afterwards.
     */
    public void updateSettings(CameraSettings cameraSettings) {
        admin = new CameraSettingsAdmin(cameraSettings.getAdmin());
        notificationsEnable = cameraSettings.isNotificationsEnable();
        doorbellNotificationsEnable = cameraSettings.isDoorbellNotificationsEnable();
        privacyEnable = cameraSettings.isPrivacyEnable();
        pirEnable = cameraSettings.isPirEnable();
        vaEnable = cameraSettings.getVaEnable();
        pirLevel = cameraSettings.getPirLevel();
        odLevel = cameraSettings.getOdLevel();
        micEnable = cameraSettings.isMicEnable();
        canRecord = cameraSettings.isCanRecord();
        canStream = cameraSettings.isCanStream();
        wifiSsid = cameraSettings.getWifiSsid();
        shutterOff = cameraSettings.getShutterOff();
        shutterAway = cameraSettings.getShutterAway();
        shutterHome = cameraSettings.getShutterHome();
        privacyMode = cameraSettings.isPrivacyMode();
        motionSensitivity = cameraSettings.getMotionSensitivity();
        speakerVolume = cameraSettings.getSpeakerVolume();
        micSensitivity = cameraSettings.getMicSensitivity();
        statusLight = cameraSettings.getStatusLight();
        nightVision = cameraSettings.getNightVision();
        pictureQuality = cameraSettings.getPictureQuality();
        // The source's list itself, not a copy, so later edits to it show in both objects.
        supportedResolutions = cameraSettings.getSupportedResolutions();
        // Through the getter, so a null source volume is stored as UNKNOWN.
        doorbellChimeVolume = cameraSettings.getDoorbellChimeVolume();
        // Through the getter, as in the copy constructor, so a null zoom is stored as the default.
        maxDigitalZoom = cameraSettings.getMaxDigitalZoom();
        cameraName = cameraSettings.getCameraName();
        vaZoningEnable = cameraSettings.getVaZoningEnable();
        vaZoningRows = cameraSettings.getVaZoningRows();
        vaZoningCols = cameraSettings.getVaZoningCols();
        vaZoningMask = cameraSettings.getVaZoningMask() != null ? Arrays.copyOf(cameraSettings.getVaZoningMask(), cameraSettings.getVaZoningMask().length) : null;
        spotlight = new CameraSettingsSpotlight(cameraSettings.getSpotlight());
        videoFlip = new CameraSettingsVideoFlip(cameraSettings.getVideoFlip());
        alarmState = new CameraSettingsAlarmState(cameraSettings.getAlarmState());
        motion = new CameraSettingsMotion(cameraSettings.getMotion().getEnable(), cameraSettings.getMotion().getGranularObjectDetectionTypes());
        // Assigned by reference, not through getNotificationsCopy, so a notifications object
        // without a motion part is kept here, whereas the copy constructor would drop it to null.
        notifications = cameraSettings.getNotifications();
        // Read from the field directly so that null survives; the getter would turn it into false.
        motionNotificationsOnlyWhileUnmonitored = cameraSettings.motionNotificationsOnlyWhileUnmonitored;
        doorbellChimeType = cameraSettings.doorbellChimeType;
    }
}
