package com.normetra.mobile.network.data;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The message and its Builder both implement this, so code can read these fields from either one.
 */
public interface PbCameraCurrentStateOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>bool otaDownloading = 1;</code>
   * @return The otaDownloading.
   */
  boolean getOtaDownloading();

  /**
   * <code>bool otaFlashing = 2;</code>
   * @return The otaFlashing.
   */
  boolean getOtaFlashing();

  /**
   * <code>bool batteryCharging = 3;</code>
   * @return The batteryCharging.
   */
  boolean getBatteryCharging();

  /**
   * @return The enum numeric value on the wire for webrtcProvider.
   */
  int getWebrtcProviderValue();
  /**
   * @return The webrtcProvider.
   */
  PbCameraProvider getWebrtcProvider();

  /**
   * @return The enum numeric value on the wire for recordingProvider.
   */
  int getRecordingProviderValue();
  /**
   * @return The recordingProvider.
   */
  PbCameraProvider getRecordingProvider();
}
