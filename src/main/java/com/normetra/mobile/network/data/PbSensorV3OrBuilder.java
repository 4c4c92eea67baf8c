/*
 * Read-only view of a protobuf-lite sensor message, shared by the message and its builder, so
 * callers can read either one without knowing which they hold. Most fields pair a has method with
 * a getter, so presence can be checked before the value is trusted. A few fields have no has
 * method and only ever report a value. Enum fields come as a raw int number and a typed constant,
 * and string fields as a String and its ByteString bytes.
 */
package com.normetra.mobile.network.data;

public interface PbSensorV3OrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

  /**
   * Name and serial have no has method, so an empty string can't be told apart from a value that
   * was never set.
   */
  java.lang.String getName();
  com.google.protobuf.ByteString
      getNameBytes();

  java.lang.String getSerial();
  com.google.protobuf.ByteString
      getSerialBytes();

  /**
   * getTypeValue and getType read the same field, one as a number and one as a constant.
   */
  int getTypeValue();
  PbSensorType getType();

  /**
   * getAlarm still returns a value when hasAlarm is false, so check presence first.
   */
  boolean hasAlarm();
  int getAlarm();

  /**
   * Online and low-battery have no presence check, so false also covers unset.
   */
  boolean getOnline();

  boolean getLowBattery();

  boolean hasInstantTrigger();
  boolean getInstantTrigger();

  boolean hasMalfunction();
  boolean getMalfunction();

  boolean hasEntryBeeps();
  int getEntryBeepsValue();
  PbSensorV3.VolumeSetting getEntryBeeps();

  boolean hasAutoLock();
  int getAutoLock();

  boolean hasDisarmEnabled();
  boolean getDisarmEnabled();

  boolean hasLockDisabled();
  boolean getLockDisabled();

  boolean hasAnnounceName();
  boolean getAnnounceName();

  boolean hasAlarmVolume();
  int getAlarmVolumeValue();
  PbSensorV3.VolumeSetting getAlarmVolume();

  boolean hasExitBeeps();
  int getExitBeepsValue();
  PbSensorV3.VolumeSetting getExitBeeps();

  boolean hasTamper();
  boolean getTamper();

  boolean hasRssiLevel();
  int getRssiLevelValue();
  PbSensorV3.RSSILevel getRssiLevel();

  boolean hasBasestationToSensor();
  int getBasestationToSensor();

  boolean hasSensorToBasestation();
  int getSensorToBasestation();

  boolean hasDoorChime();
  int getDoorChimeValue();
  PbSensorV3.VolumeSetting getDoorChime();

  boolean hasEndOfLife();
  boolean getEndOfLife();

  /**
   * Group id has no presence check, unlike the mode fields that follow it.
   */
  int getGroupId();

  boolean hasAway();
  int getAway();

  boolean hasAway2();
  int getAway2();

  boolean hasHome();
  int getHome();

  boolean hasHome2();
  int getHome2();

  boolean hasOff();
  int getOff();

  boolean hasPinPadState();
  int getPinPadStateValue();
  PbSensorV3.PinPadState getPinPadState();

  boolean hasPinPadLowBattery();
  boolean getPinPadLowBattery();

  boolean hasPinPadOffline();
  boolean getPinPadOffline();

  /**
   * The version strings and lastUpdated each pair a presence check with both text and byte forms.
   */
  boolean hasBootVersion();
  java.lang.String getBootVersion();
  com.google.protobuf.ByteString
      getBootVersionBytes();

  boolean hasFirmwareVersion();
  java.lang.String getFirmwareVersion();
  com.google.protobuf.ByteString
      getFirmwareVersionBytes();

  boolean hasLockState();
  int getLockStateValue();
  PbSensorV3.LockState getLockState();

  boolean hasLockJamState();
  int getLockJamStateValue();
  PbSensorV3.LockJamState getLockJamState();

  boolean hasLockLowBattery();
  boolean getLockLowBattery();

  boolean hasBatteryLevel();
  int getBatteryLevelValue();
  PbSensorV3.BatteryLevel getBatteryLevel();

  boolean hasBatteryVoltage();
  int getBatteryVoltage();

  boolean hasLowPowerMode();
  boolean getLowPowerMode();

  boolean hasLastUpdated();
  java.lang.String getLastUpdated();
  com.google.protobuf.ByteString
      getLastUpdatedBytes();

  boolean hasTest();
  boolean getTest();

  boolean hasTriggered();
  boolean getTriggered();

  boolean hasTemperature();
  int getTemperature();

  boolean hasLowSensitivity();
  boolean getLowSensitivity();

  boolean hasLowTemp();
  int getLowTemp();

  boolean hasHighTemp();
  int getHighTemp();

  boolean hasSensitivity();
  int getSensitivity();

  boolean hasCalibrationErrZero();
  int getCalibrationErrZero();

  boolean hasCalibrationErrDelta();
  int getCalibrationErrDelta();

  /**
   * Both calibration times are read as long, unlike the int fields around them.
   */
  boolean hasLastCalibration();
  long getLastCalibration();

  boolean hasAwayToOff();
  int getAwayToOff();

  boolean hasHomeToOff();
  int getHomeToOff();

  boolean hasNextCalibration();
  long getNextCalibration();

  boolean hasLastSensorMetricsEvent();
  java.lang.String getLastSensorMetricsEvent();
  com.google.protobuf.ByteString
      getLastSensorMetricsEventBytes();
}
