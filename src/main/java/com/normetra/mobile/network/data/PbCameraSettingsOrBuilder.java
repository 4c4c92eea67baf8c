/*
 * Read accessors for the camera settings protobuf message. They follow the protobuf-lite accessor
 * pattern. A string field also has a Bytes getter that gives its raw UTF-8 ByteString. A repeated
 * field comes as a list, a count and an indexed getter. An enum field comes as the enum plus a
 * Value getter with its wire number.
 */
package com.normetra.mobile.network.data;

/**
 * Read view shared by PbCameraSettings and its builder (the interface both implement).
 */
public interface PbCameraSettingsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getName();
  com.google.protobuf.ByteString getNameBytes();
  boolean getNotificationsEnable();
  boolean getDoorbellNotificationsEnable();
  boolean getPrivacyEnable();
  boolean getPirEnable();
  boolean getVaEnable();
  boolean getMicEnable();
  boolean getCanRecord();
  boolean getCanStream();
  boolean getPrivacyMode();
  java.lang.String getWifiSsid();
  com.google.protobuf.ByteString getWifiSsidBytes();
  long getMotionSensitivity();
  long getSpeakerVolume();
  long getMicSensitivity();
  /**
   * hasMaxDigitalZoom tells whether the field was set, so a 0.0 from getMaxDigitalZoom can be told
   * apart from an absent value. The other has methods here work the same way for their fields.
   */
  boolean hasMaxDigitalZoom();
  float getMaxDigitalZoom();
  boolean getVaZoningEnable();
  int getVaZoningRows();
  int getVaZoningCols();
  java.util.List<java.lang.Boolean> getVaZoningMaskList();
  int getVaZoningMaskCount();
  /**
   * index must lie between 0 and getVaZoningMaskCount() - 1.
   */
  boolean getVaZoningMask(int index);
  java.util.List<com.normetra.mobile.network.data.PbCameraResolution> getSupportedResolutionsList();
  int getSupportedResolutionsCount();
  com.normetra.mobile.network.data.PbCameraResolution getSupportedResolutions(int index);
  /**
   * These are the raw numbers behind getSupportedResolutionsList and may include numbers with no
   * PbCameraResolution constant. The typed list shows those numbers as UNRECOGNIZED.
   */
  java.util.List<java.lang.Integer> getSupportedResolutionsValueList();
  int getSupportedResolutionsValue(int index);
  boolean hasPictureQuality();
  /**
   * Gives the stored number even when the typed getter below can only report it as UNRECOGNIZED.
   */
  int getPictureQualityValue();
  com.normetra.mobile.network.data.PbCameraResolution getPictureQuality();
  /**
   * Each Value getter in this group returns the wire number of the PbSettingsValue getter that
   * follows it.
   */
  int getPirLevelValue();
  com.normetra.mobile.network.data.PbSettingsValue getPirLevel();
  int getOdLevelValue();
  com.normetra.mobile.network.data.PbSettingsValue getOdLevel();
  int getStatusLightValue();
  com.normetra.mobile.network.data.PbSettingsValue getStatusLight();
  int getNightVisionValue();
  com.normetra.mobile.network.data.PbSettingsValue getNightVision();
  int getDoorbellChimeVolumeValue();
  com.normetra.mobile.network.data.PbSettingsValue getDoorbellChimeVolume();
  boolean hasShutterOff();
  int getShutterOffValue();
  com.normetra.mobile.network.data.PbShutterState getShutterOff();
  boolean hasShutterAway();
  int getShutterAwayValue();
  com.normetra.mobile.network.data.PbShutterState getShutterAway();
  boolean hasShutterHome();
  int getShutterHomeValue();
  com.normetra.mobile.network.data.PbShutterState getShutterHome();
  /**
   * For message fields, the getter returns the type's default instance rather than null when the
   * has method is false.
   */
  boolean hasAdmin();
  com.normetra.mobile.network.data.PbCameraSettingsAdmin getAdmin();
  boolean hasSpotlight();
  com.normetra.mobile.network.data.PbCameraSettingsSpotlight getSpotlight();
  boolean hasVideoFlip();
  com.normetra.mobile.network.data.PbCameraSettingsVideoFlip getVideoFlip();
  boolean hasAlarmState();
  com.normetra.mobile.network.data.PbCameraSettingsAlarmState getAlarmState();
  boolean hasMotion();
  com.normetra.mobile.network.data.PbCameraSettingsMotion getMotion();
  boolean hasNotifications();
  com.normetra.mobile.network.data.PbCameraSettingsNotifications getNotifications();
  boolean hasMotionNotificationsOnlyWhileUnmonitored();
  boolean getMotionNotificationsOnlyWhileUnmonitored();
  boolean hasDoorbellChimeType();
  int getDoorbellChimeTypeValue();
  com.normetra.mobile.network.data.PbCameraSettingsChimeType getDoorbellChimeType();
}
