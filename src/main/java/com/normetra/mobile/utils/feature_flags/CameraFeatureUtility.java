package com.normetra.mobile.utils.feature_flags;

import com.normetra.mobile.data.models.extensions.AspectRatioExtKt;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.network.apphubservice.responses.Version;
import com.normetra.mobile.network.common.enums.CameraProvider;
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.CameraCurrentState;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

import java.util.Set;

/**
 * Feature checks for a camera, mostly taken from its supported-features flags. Most methods
 * dereference the camera and its features without null checks, so pass a non-null camera.
 * getAspectRatio is the exception.
 */
public class CameraFeatureUtility {
    private CameraFeatureUtility(){
        // Prevent instantiation as this class only contains static methods.
    }

    /**
     * Guards every level of the settings chain, so the firmware comparisons below can dereference
     * it without throwing.
     */
    private static boolean isCameraFirmwareVersionAvailable(SsCamera camera) {
        return camera.getCameraSettings() != null
            && camera.getCameraSettings().getAdmin() != null
            && camera.getCameraSettings().getAdmin().getFirmwareVersion() != null;
    }

    public static boolean isPrivacyShutterFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasPrivacyShutter();
    }

    public static boolean isVideoFlipFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasVideoFlip();
    }

    public static boolean isFlashSpotlightFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasSpotlight();
    }

    public static boolean isHalfDuplexAudioFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasSpeaker();
    }

    public static boolean isFullDuplexAudioFeatureAvailable(SsCamera camera) {
        // Full-duplex audio is reported as unavailable on the NORMETRA WebRTC provider even when
        // the camera advertises it.
        return camera.getSupportedFeatures().getHasFullDuplexAudio() && !isFLV(camera);
    }

    public static boolean isMotionTypeFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasVideoAnalytics();
    }

    public static boolean isActivityZonesFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasVideoAnalyticsZones();
    }

    public static boolean isGranularObjectDetectionFeatureAvailable(SsCamera camera) {
        Set<GranularObjectDetectionType> types = camera.getSupportedFeatures().getGranularObjectDetectionTypes();
        return (types != null) && !types.isEmpty();
    }

    // Cameras without the speed test capability fall back to a firmware version check
    // (not pairable to a base station and firmware 2.6 or later).
    public static boolean isCameraSpeedTestFeatureAvailable(SsCamera camera){
        if(camera.getSupportedFeatures().getHasNetworkSpeedTest()){
            return true;
        }
        // Version comparison, so "2.10" counts as at or above "2.6" where a plain string
        // comparison would not.
        return !camera.getModel().isPairableToBS() &&
                isCameraFirmwareVersionAvailable(camera) &&
                new Version(camera.getCameraSettings().getAdmin().getFirmwareVersion()).compareTo(new Version("2.6")) >= 0;
    }

    /**
     * Indicates whether chime volume configuration is available.
     *
     * This is opposed to chimes that just ring without the ability to change the volume.
     *
     * @param camera The camera being checked.
     * @param locationDetails The details of the camera's location.
     * @return True if the volume is configurable
     */
    public static boolean isChimeVolumeFeatureAvailable(SsCamera camera, LocationDetails locationDetails) {
        // All four location conditions must hold. The doorbell flag alone does not make the volume
        // configurable.
        boolean hasBaseStation = LocationDetailsExtKt.hasBaseStation(locationDetails);
        boolean hasRemoteControlSettings = LocationDetailsExtKt.hasRemoteControlSettings(locationDetails);
        boolean doorbellNotificationAvailable = isDoorbellNotificationFeatureAvailable(camera);
        boolean chimeVolumeCapability = LocationDetailsExtKt.isSetDoorbellChimeVolumeCapability(locationDetails);
        return hasBaseStation
                && hasRemoteControlSettings
                && doorbellNotificationAvailable
                && chimeVolumeCapability;
    }

    /**
     * Indicates whether the reset chime command is available.
     *
     * @param camera The camera being checked.
     * @return True if the reset chime command can be sent.
     */
    public static boolean isResetChimeAvailable(SsCamera camera) {
        // A missing firmware version counts as unavailable rather than throwing.
        return CameraFeatureUtility.isCameraFirmwareVersionAvailable(camera) &&
                new Version(camera.getCameraSettings().getAdmin().getFirmwareVersion()).compareTo(new Version("2.6.2")) >= 0;
    }

    public static boolean isRecordingAllowed(SsCamera camera){
        return camera.getCameraSubscription().isEnabled();
    }

    public static boolean isSpeakButtonAllowed(SsCamera camera){
        return isHalfDuplexAudioFeatureAvailable(camera) || isFullDuplexAudioFeatureAvailable(camera);
    }

    public static boolean isColorNightModeFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasColorNightMode();
    }

    public static boolean isDoorbellNotificationFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasDoorbell();
    }

    public static boolean isMotionDetectionFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().hasPir();
    }

    public static boolean isObjectDetectionFeatureAvailable(SsCamera camera){
        // Depends only on the model, not on the supported-features flags. MOCKINGBIRD does not
        // qualify here, although isDoorbellDevice counts it.
        return camera.getModel() == SsCameraModel.DOORBELL;
    }

    public static boolean isBatteryFeatureAvailable(SsCamera camera) {
        return camera.getSupportedFeatures().getHasBattery();
    }

    public static boolean isPairedToABaseStation(SsCamera camera) {
        return camera.getSupportedFeatures().isPairedToBaseStation();
    }

    /**
     * Indicates if the camera has a siren.
     */
    public static boolean hasSiren(SsCamera camera) {
        return camera.getSupportedFeatures().hasSiren();
    }

    /**
     * Indicates if the camera can trigger the base station alarm.
     */
    public static boolean canTriggerBSAlarm(SsCamera camera) {
        return camera.getSupportedFeatures().getCanTriggerBSAlarm();
    }

    /**
     * Indicates if the camera's events come with the system state.
     */
    public static boolean cameraEventsWithSystemState(SsCamera camera) {
        return camera.getSupportedFeatures().getCameraEventsWithSystemState();
    }

    public static boolean isWebRTC(SsCamera camera) {
        // True only when a current state exists and its provider is KVS or MIST. The NORMETRA
        // provider counts as FLV instead.
        return (camera.getCameraCurrentState() != null) && (isKvs(camera) || isMist(camera));
    }

    public static boolean isKvs(SsCamera camera) {
        CameraCurrentState cameraCurrentState = camera.getCameraCurrentState();
        return (cameraCurrentState != null) && (cameraCurrentState.getWebrtcProvider() == CameraProvider.KVS);
    }

    public static boolean isMist(SsCamera camera) {
        CameraCurrentState cameraCurrentState = camera.getCameraCurrentState();
        return (cameraCurrentState != null) && (cameraCurrentState.getWebrtcProvider() == CameraProvider.MIST);
    }

    public static boolean isFLV(SsCamera camera) {
        CameraCurrentState cameraCurrentState = camera.getCameraCurrentState();
        return (cameraCurrentState != null) && (cameraCurrentState.getWebrtcProvider() == CameraProvider.NORMETRA);
    }

    /**
     * Return the video player's aspect ratio for a given camera. Defaults to 16:9.
     *
     * @param camera The SsCamera
     * @return The aspect ratio as a string.
     */
    public static String getAspectRatio(SsCamera camera) {
        if (camera == null) {
            return "16:9";
        }
        return AspectRatioExtKt.toLocalAspectRatio(camera.getSupportedFeatures().getAspectRatio());
    }

    /**
     * Retrieves the name character limit for the given SsCamera.
     *
     * @return an integer representing the name character limit.
     */
    public static int getNameCharacterLimit(SsCamera camera) {
        // Cameras paired to a base station get one character fewer.
        return camera.getSupportedFeatures().isPairedToBaseStation() ? 13 : 14;
    }

    /**
     * Utility to determine if a given Boolean object is not null and true.
     *
     * @param booleanObject The object.
     * @return True if the object is true.
     */
    private static boolean isTrue(Boolean booleanObject) {
        return booleanObject != null && booleanObject;
    }

    public static boolean isDoorbellDevice(SsCameraModel model) {
        return model == SsCameraModel.DOORBELL || model == SsCameraModel.MOCKINGBIRD;
    }

}
