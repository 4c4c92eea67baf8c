/*
 * Read-only view shared by a camera admin settings message and its builder, declared for the
 * protobuf lite runtime. Every single-valued field pairs a has method, which reports whether the
 * field is set, with a getter that returns its value. String fields add a Bytes getter that
 * returns the same value as a ByteString. The rssi entries form a repeated field instead: they are
 * read as a whole list, by position or by count, and have no presence check.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PbCameraSettingsAdminOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasLastLogin();
  /**
   * The only long-valued field in this interface; every other numeric field except the float and
   * double ones below is an int.
   */
  long getLastLogin();

  boolean hasFirmwareVersion();
  String getFirmwareVersion();
  /**
   * Raw ByteString form of the firmware version, paired with the String getter above; the same
   * pairing repeats for each string field here.
   */
  ByteString
      getFirmwareVersionBytes();

  boolean hasCamAgentVersion();
  String getCamAgentVersion();
  ByteString
      getCamAgentVersionBytes();

  boolean hasMacAddress();
  String getMacAddress();
  ByteString
      getMacAddressBytes();

  boolean hasLux();
  String getLux();
  ByteString
      getLuxBytes();

  /**
   * Repeated field with no has method, unlike every other field here; its contents are read by
   * list, by index or by count.
   */
  List<PbRssi> 
      getRssiList();
  PbRssi getRssi(int index);
  int getRssiCount();

  boolean hasMotionDetectionEnabled();
  boolean getMotionDetectionEnabled();

  boolean hasMotionThresholdZero();
  int getMotionThresholdZero();

  boolean hasMotionThresholdOne();
  int getMotionThresholdOne();

  boolean hasLevelChangeDelayZero();
  int getLevelChangeDelayZero();

  boolean hasLevelChangeDelayOne();
  int getLevelChangeDelayOne();

  boolean hasLogEnabled();
  boolean getLogEnabled();

  boolean hasLogLevel();
  int getLogLevel();

  boolean hasLogQDepth();
  int getLogQDepth();

  boolean hasOdClassificationConfidenceThreshold();
  /**
   * The only float-valued field in this interface.
   */
  float getOdClassificationConfidenceThreshold();

  boolean hasOdObjectMinWidthPercent();
  int getOdObjectMinWidthPercent();

  boolean hasOdObjectMinHeightPercent();
  int getOdObjectMinHeightPercent();

  boolean hasOdEventObjectMask();
  int getOdEventObjectMask();

  boolean hasOdEnableVideoAnalyticsWhileStreaming();
  boolean getOdEnableVideoAnalyticsWhileStreaming();

  boolean hasNetConfigVersion();
  String getNetConfigVersion();
  ByteString
      getNetConfigVersionBytes();

  boolean hasStatusLEDState();
  int getStatusLEDState();

  boolean hasOutdoorMonitoringEnabled();
  boolean getOutdoorMonitoringEnabled();

  boolean hasAudioDetectionEnabled();
  boolean getAudioDetectionEnabled();

  boolean hasAudioThreshold();
  int getAudioThreshold();

  boolean hasIRLED();
  int getIRLED();

  boolean hasBitRate();
  int getBitRate();

  boolean hasGopLength();
  int getGopLength();

  boolean hasKframe();
  int getKframe();

  boolean hasIdr();
  int getIdr();

  boolean hasFps();
  int getFps();

  boolean hasAudioChunkBytes();
  int getAudioChunkBytes();

  boolean hasAudioSensitivity();
  int getAudioSensitivity();

  boolean hasAudioSampleFormat();
  int getAudioSampleFormat();

  boolean hasAudioSampleRate();
  int getAudioSampleRate();

  boolean hasAudioChannelNum();
  int getAudioChannelNum();

  boolean hasAudioDirection();
  int getAudioDirection();

  boolean hasPirHysteresisLow();
  /**
   * The PIR hysteresis low and high values are the only double-valued fields in this interface.
   */
  double getPirHysteresisLow();

  boolean hasPirHysteresisHigh();
  double getPirHysteresisHigh();

  boolean hasPirSens();
  int getPirSens();

  boolean hasPirFilterCoefficient();
  int getPirFilterCoefficient();

  boolean hasLongPress();
  int getLongPress();
}
