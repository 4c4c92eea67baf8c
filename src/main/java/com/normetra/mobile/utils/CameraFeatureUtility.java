/*
 * Answers feature questions about an SsCamera, mostly by reading nullable Boolean flags from its
 * supported features and treating null as false. Two checks also compare the firmware version in
 * the admin settings with a minimum, and they return false when any link of that settings chain is
 * missing. Object detection depends only on the camera model, and recording only on the
 * subscription.
 */
package com.normetra.mobile.utils;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.Version;
import com.normetra.mobile.network.common.enums.SsCameraModel;

public class CameraFeatureUtility {

  /**
   * Private constructor, because the class holds only static helpers.
   */
  private CameraFeatureUtility() {}

  private static boolean isCameraFirmwareVersionAvailable(SsCamera camera) {
    // Checks each link of settings, admin and firmware string, so the Version built afterwards
    // always has input.
    return camera.getCameraSettings() != null && camera.getCameraSettings().getAdmin() != null && camera.getCameraSettings().getAdmin().getFirmwareVersion() != null;
  }

  public static boolean isPrivacyShutterFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasPrivacyShutter());
  }

  public static boolean isVideoFlipFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasVideoFlip());
  }

  public static boolean isFlashSpotlightFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasSpotlight());
  }

  public static boolean isHalfDuplexAudioFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasSpeaker());
  }

  public static boolean isFullDuplexAudioFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().getHasFullDuplexAudio());
  }

  public static boolean isMotionTypeFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasVideoAnalytics());
  }

  public static boolean isActivityZonesFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasVideoAnalyticsZones());
  }

  public static boolean isCameraSpeedTestFeatureAvailable(SsCamera camera) {
    boolean hasCameraSpeedTestFeatureAvailable = false;

    if (isCameraFirmwareVersionAvailable(camera)) {
      Version currentCameraFwVersion = new Version(camera.getCameraSettings().getAdmin().getFirmwareVersion());
      Version requiredCameraFwVersion = new Version("2.6");

      // With no firmware version the result is false even if the flag is true. Otherwise either
      // the flag or a version at least 2.6 is enough: flag null with firmware 2.7 gives true, and
      // flag true with firmware 2.5 also gives true.
      hasCameraSpeedTestFeatureAvailable = isTrue(camera.getSupportedFeatures().getHasNetworkSpeedTest()) || currentCameraFwVersion.compareTo(requiredCameraFwVersion) >= 0;
    }
    return hasCameraSpeedTestFeatureAvailable;
  }

  public static boolean isResetChimeAvailable(SsCamera camera) {
    if (isCameraFirmwareVersionAvailable(camera)) {
      Version currentCameraFwVersion = new Version(camera.getCameraSettings().getAdmin().getFirmwareVersion());
      // Requires firmware at least 2.6.2 by Version's ordering, with no feature flag as an
      // alternative.
      Version requiredCameraFwVersion = new Version("2.6.2");

      return currentCameraFwVersion.compareTo(requiredCameraFwVersion) >= 0;
    }
    return false;
  }

  public static boolean isRecordingAllowed(SsCamera camera) {
    // Unlike the flag checks, this has no null guard, so a camera without a subscription throws
    // here.
    return camera.getCameraSubscription().isEnabled();
  }

  public static boolean isSpeakButtonAllowed(SsCamera camera) {
    // Either audio mode, half or full duplex, enables the speak button.
    return isHalfDuplexAudioFeatureAvailable(camera) || isFullDuplexAudioFeatureAvailable(camera);
  }

  public static boolean isColorNightModeFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasColorNightMode());
  }

  public static boolean isDoorbellNotificationFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasDoorbell());
  }

  public static boolean isMotionDetectionFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().hasPir());
  }

  public static boolean isObjectDetectionFeatureAvailable(SsCamera camera) {
    // Decided by the model alone; no supported-feature flag is read.
    return camera.getModel() == SsCameraModel.DOORBELL;
  }

  public static boolean isBatteryFeatureAvailable(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().getHasBattery());
  }

  public static boolean isPairedToABaseStation(SsCamera camera) {
    return isTrue(camera.getSupportedFeatures().isPairedToBaseStation());
  }

  private static boolean isTrue(Boolean isSomething) {
    // Null-safe unboxing: null and false both give false.
    return isSomething != null && isSomething;
  }
}
