package com.normetra.mobile.network.data;

/**
 * Protobuf type {@code PbCameraSettingsAdmin}
 */
public  final class PbCameraSettingsAdmin extends
    com.google.protobuf.GeneratedMessageLite<
        PbCameraSettingsAdmin, PbCameraSettingsAdmin.Builder> implements
    PbCameraSettingsAdminOrBuilder {
  private PbCameraSettingsAdmin() {
    macAddress_ = "";
    camAgentVersion_ = "";
    netConfigVersion_ = "";
    firmwareVersion_ = "";
    lux_ = "";
    rssi_ = emptyProtobufList();
  }
  private int bitField0_;
  private int bitField1_;
  public static final int MACADDRESS_FIELD_NUMBER = 1;
  private java.lang.String macAddress_;
  /**
   * <code>optional string macAddress = 1;</code>
   * @return whether the macAddress field is set.
   */
  @java.lang.Override
  public boolean hasMacAddress() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string macAddress = 1;</code>
   * @return The macAddress.
   */
  @java.lang.Override
  public java.lang.String getMacAddress() {
    return macAddress_;
  }
  /**
   * <code>optional string macAddress = 1;</code>
   * @return The bytes for macAddress.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMacAddressBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(macAddress_);
  }
  /**
   * <code>optional string macAddress = 1;</code>
   * @param value The macAddress to set.
   */
  private void setMacAddress(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    macAddress_ = value;
  }
  /**
   * <code>optional string macAddress = 1;</code>
   */
  private void clearMacAddress() {
    bitField0_ = (bitField0_ & ~0x00000001);
    macAddress_ = getDefaultInstance().getMacAddress();
  }
  /**
   * <code>optional string macAddress = 1;</code>
   * @param value The bytes for macAddress to set.
   */
  private void setMacAddressBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    macAddress_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int ODEVENTOBJECTMASK_FIELD_NUMBER = 2;
  private int odEventObjectMask_;
  /**
   * <code>optional int32 odEventObjectMask = 2;</code>
   * @return whether the odEventObjectMask field is set.
   */
  @java.lang.Override
  public boolean hasOdEventObjectMask() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional int32 odEventObjectMask = 2;</code>
   * @return The odEventObjectMask.
   */
  @java.lang.Override
  public int getOdEventObjectMask() {
    return odEventObjectMask_;
  }
  /**
   * <code>optional int32 odEventObjectMask = 2;</code>
   * @param value The odEventObjectMask to set.
   */
  private void setOdEventObjectMask(int value) {
    bitField0_ |= 0x00000002;
    odEventObjectMask_ = value;
  }
  /**
   * <code>optional int32 odEventObjectMask = 2;</code>
   */
  private void clearOdEventObjectMask() {
    bitField0_ = (bitField0_ & ~0x00000002);
    odEventObjectMask_ = 0;
  }

  public static final int LOGQDEPTH_FIELD_NUMBER = 3;
  private int logQDepth_;
  /**
   * <code>optional int32 logQDepth = 3;</code>
   * @return whether the logQDepth field is set.
   */
  @java.lang.Override
  public boolean hasLogQDepth() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional int32 logQDepth = 3;</code>
   * @return The logQDepth.
   */
  @java.lang.Override
  public int getLogQDepth() {
    return logQDepth_;
  }
  /**
   * <code>optional int32 logQDepth = 3;</code>
   * @param value The logQDepth to set.
   */
  private void setLogQDepth(int value) {
    bitField0_ |= 0x00000004;
    logQDepth_ = value;
  }
  /**
   * <code>optional int32 logQDepth = 3;</code>
   */
  private void clearLogQDepth() {
    bitField0_ = (bitField0_ & ~0x00000004);
    logQDepth_ = 0;
  }

  public static final int LOGLEVEL_FIELD_NUMBER = 4;
  private int logLevel_;
  /**
   * <code>optional int32 logLevel = 4;</code>
   * @return whether the logLevel field is set.
   */
  @java.lang.Override
  public boolean hasLogLevel() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional int32 logLevel = 4;</code>
   * @return The logLevel.
   */
  @java.lang.Override
  public int getLogLevel() {
    return logLevel_;
  }
  /**
   * <code>optional int32 logLevel = 4;</code>
   * @param value The logLevel to set.
   */
  private void setLogLevel(int value) {
    bitField0_ |= 0x00000008;
    logLevel_ = value;
  }
  /**
   * <code>optional int32 logLevel = 4;</code>
   */
  private void clearLogLevel() {
    bitField0_ = (bitField0_ & ~0x00000008);
    logLevel_ = 0;
  }

  public static final int LOGENABLED_FIELD_NUMBER = 5;
  private boolean logEnabled_;
  /**
   * <code>optional bool logEnabled = 5;</code>
   * @return whether the logEnabled field is set.
   */
  @java.lang.Override
  public boolean hasLogEnabled() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional bool logEnabled = 5;</code>
   * @return The logEnabled.
   */
  @java.lang.Override
  public boolean getLogEnabled() {
    return logEnabled_;
  }
  /**
   * <code>optional bool logEnabled = 5;</code>
   * @param value The logEnabled to set.
   */
  private void setLogEnabled(boolean value) {
    bitField0_ |= 0x00000010;
    logEnabled_ = value;
  }
  /**
   * <code>optional bool logEnabled = 5;</code>
   */
  private void clearLogEnabled() {
    bitField0_ = (bitField0_ & ~0x00000010);
    logEnabled_ = false;
  }

  public static final int PIRFILTERCOEFFICIENT_FIELD_NUMBER = 6;
  private int pirFilterCoefficient_;
  /**
   * <code>optional int32 pirFilterCoefficient = 6;</code>
   * @return whether the pirFilterCoefficient field is set.
   */
  @java.lang.Override
  public boolean hasPirFilterCoefficient() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>optional int32 pirFilterCoefficient = 6;</code>
   * @return The pirFilterCoefficient.
   */
  @java.lang.Override
  public int getPirFilterCoefficient() {
    return pirFilterCoefficient_;
  }
  /**
   * <code>optional int32 pirFilterCoefficient = 6;</code>
   * @param value The pirFilterCoefficient to set.
   */
  private void setPirFilterCoefficient(int value) {
    bitField0_ |= 0x00000020;
    pirFilterCoefficient_ = value;
  }
  /**
   * <code>optional int32 pirFilterCoefficient = 6;</code>
   */
  private void clearPirFilterCoefficient() {
    bitField0_ = (bitField0_ & ~0x00000020);
    pirFilterCoefficient_ = 0;
  }

  public static final int PIRHYSTERESISLOW_FIELD_NUMBER = 7;
  private double pirHysteresisLow_;
  /**
   * <code>optional double pirHysteresisLow = 7;</code>
   * @return whether the pirHysteresisLow field is set.
   */
  @java.lang.Override
  public boolean hasPirHysteresisLow() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <code>optional double pirHysteresisLow = 7;</code>
   * @return The pirHysteresisLow.
   */
  @java.lang.Override
  public double getPirHysteresisLow() {
    return pirHysteresisLow_;
  }
  /**
   * <code>optional double pirHysteresisLow = 7;</code>
   * @param value The pirHysteresisLow to set.
   */
  private void setPirHysteresisLow(double value) {
    bitField0_ |= 0x00000040;
    pirHysteresisLow_ = value;
  }
  /**
   * <code>optional double pirHysteresisLow = 7;</code>
   */
  private void clearPirHysteresisLow() {
    bitField0_ = (bitField0_ & ~0x00000040);
    pirHysteresisLow_ = 0D;
  }

  public static final int PIRHYSTERESISHIGH_FIELD_NUMBER = 8;
  private double pirHysteresisHigh_;
  /**
   * <code>optional double pirHysteresisHigh = 8;</code>
   * @return whether the pirHysteresisHigh field is set.
   */
  @java.lang.Override
  public boolean hasPirHysteresisHigh() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <code>optional double pirHysteresisHigh = 8;</code>
   * @return The pirHysteresisHigh.
   */
  @java.lang.Override
  public double getPirHysteresisHigh() {
    return pirHysteresisHigh_;
  }
  /**
   * <code>optional double pirHysteresisHigh = 8;</code>
   * @param value The pirHysteresisHigh to set.
   */
  private void setPirHysteresisHigh(double value) {
    bitField0_ |= 0x00000080;
    pirHysteresisHigh_ = value;
  }
  /**
   * <code>optional double pirHysteresisHigh = 8;</code>
   */
  private void clearPirHysteresisHigh() {
    bitField0_ = (bitField0_ & ~0x00000080);
    pirHysteresisHigh_ = 0D;
  }

  public static final int LASTLOGIN_FIELD_NUMBER = 9;
  private long lastLogin_;
  /**
   * <code>optional int64 lastLogin = 9;</code>
   * @return whether the lastLogin field is set.
   */
  @java.lang.Override
  public boolean hasLastLogin() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * <code>optional int64 lastLogin = 9;</code>
   * @return The lastLogin.
   */
  @java.lang.Override
  public long getLastLogin() {
    return lastLogin_;
  }
  /**
   * <code>optional int64 lastLogin = 9;</code>
   * @param value The lastLogin to set.
   */
  private void setLastLogin(long value) {
    bitField0_ |= 0x00000100;
    lastLogin_ = value;
  }
  /**
   * <code>optional int64 lastLogin = 9;</code>
   */
  private void clearLastLogin() {
    bitField0_ = (bitField0_ & ~0x00000100);
    lastLogin_ = 0L;
  }

  public static final int CAMAGENTVERSION_FIELD_NUMBER = 10;
  private java.lang.String camAgentVersion_;
  /**
   * <code>optional string camAgentVersion = 10;</code>
   * @return whether the camAgentVersion field is set.
   */
  @java.lang.Override
  public boolean hasCamAgentVersion() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * <code>optional string camAgentVersion = 10;</code>
   * @return The camAgentVersion.
   */
  @java.lang.Override
  public java.lang.String getCamAgentVersion() {
    return camAgentVersion_;
  }
  /**
   * <code>optional string camAgentVersion = 10;</code>
   * @return The bytes for camAgentVersion.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCamAgentVersionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(camAgentVersion_);
  }
  /**
   * <code>optional string camAgentVersion = 10;</code>
   * @param value The camAgentVersion to set.
   */
  private void setCamAgentVersion(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000200;
    camAgentVersion_ = value;
  }
  /**
   * <code>optional string camAgentVersion = 10;</code>
   */
  private void clearCamAgentVersion() {
    bitField0_ = (bitField0_ & ~0x00000200);
    camAgentVersion_ = getDefaultInstance().getCamAgentVersion();
  }
  /**
   * <code>optional string camAgentVersion = 10;</code>
   * @param value The bytes for camAgentVersion to set.
   */
  private void setCamAgentVersionBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    camAgentVersion_ = value.toStringUtf8();
    bitField0_ |= 0x00000200;
  }

  public static final int NETCONFIGVERSION_FIELD_NUMBER = 11;
  private java.lang.String netConfigVersion_;
  /**
   * <code>optional string netConfigVersion = 11;</code>
   * @return whether the netConfigVersion field is set.
   */
  @java.lang.Override
  public boolean hasNetConfigVersion() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * <code>optional string netConfigVersion = 11;</code>
   * @return The netConfigVersion.
   */
  @java.lang.Override
  public java.lang.String getNetConfigVersion() {
    return netConfigVersion_;
  }
  /**
   * <code>optional string netConfigVersion = 11;</code>
   * @return The bytes for netConfigVersion.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNetConfigVersionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(netConfigVersion_);
  }
  /**
   * <code>optional string netConfigVersion = 11;</code>
   * @param value The netConfigVersion to set.
   */
  private void setNetConfigVersion(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000400;
    netConfigVersion_ = value;
  }
  /**
   * <code>optional string netConfigVersion = 11;</code>
   */
  private void clearNetConfigVersion() {
    bitField0_ = (bitField0_ & ~0x00000400);
    netConfigVersion_ = getDefaultInstance().getNetConfigVersion();
  }
  /**
   * <code>optional string netConfigVersion = 11;</code>
   * @param value The bytes for netConfigVersion to set.
   */
  private void setNetConfigVersionBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    netConfigVersion_ = value.toStringUtf8();
    bitField0_ |= 0x00000400;
  }

  public static final int FIRMWAREVERSION_FIELD_NUMBER = 12;
  private java.lang.String firmwareVersion_;
  /**
   * <code>optional string firmwareVersion = 12;</code>
   * @return whether the firmwareVersion field is set.
   */
  @java.lang.Override
  public boolean hasFirmwareVersion() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  /**
   * <code>optional string firmwareVersion = 12;</code>
   * @return The firmwareVersion.
   */
  @java.lang.Override
  public java.lang.String getFirmwareVersion() {
    return firmwareVersion_;
  }
  /**
   * <code>optional string firmwareVersion = 12;</code>
   * @return The bytes for firmwareVersion.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFirmwareVersionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(firmwareVersion_);
  }
  /**
   * <code>optional string firmwareVersion = 12;</code>
   * @param value The firmwareVersion to set.
   */
  private void setFirmwareVersion(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000800;
    firmwareVersion_ = value;
  }
  /**
   * <code>optional string firmwareVersion = 12;</code>
   */
  private void clearFirmwareVersion() {
    bitField0_ = (bitField0_ & ~0x00000800);
    firmwareVersion_ = getDefaultInstance().getFirmwareVersion();
  }
  /**
   * <code>optional string firmwareVersion = 12;</code>
   * @param value The bytes for firmwareVersion to set.
   */
  private void setFirmwareVersionBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    firmwareVersion_ = value.toStringUtf8();
    bitField0_ |= 0x00000800;
  }

  public static final int FPS_FIELD_NUMBER = 13;
  private int fps_;
  /**
   * <code>optional int32 fps = 13;</code>
   * @return whether the fps field is set.
   */
  @java.lang.Override
  public boolean hasFps() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  /**
   * <code>optional int32 fps = 13;</code>
   * @return The fps.
   */
  @java.lang.Override
  public int getFps() {
    return fps_;
  }
  /**
   * <code>optional int32 fps = 13;</code>
   * @param value The fps to set.
   */
  private void setFps(int value) {
    bitField0_ |= 0x00001000;
    fps_ = value;
  }
  /**
   * <code>optional int32 fps = 13;</code>
   */
  private void clearFps() {
    bitField0_ = (bitField0_ & ~0x00001000);
    fps_ = 0;
  }

  public static final int IDR_FIELD_NUMBER = 14;
  private int idr_;
  /**
   * <code>optional int32 idr = 14;</code>
   * @return whether the idr field is set.
   */
  @java.lang.Override
  public boolean hasIdr() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  /**
   * <code>optional int32 idr = 14;</code>
   * @return The idr.
   */
  @java.lang.Override
  public int getIdr() {
    return idr_;
  }
  /**
   * <code>optional int32 idr = 14;</code>
   * @param value The idr to set.
   */
  private void setIdr(int value) {
    bitField0_ |= 0x00002000;
    idr_ = value;
  }
  /**
   * <code>optional int32 idr = 14;</code>
   */
  private void clearIdr() {
    bitField0_ = (bitField0_ & ~0x00002000);
    idr_ = 0;
  }

  public static final int GOPLENGTH_FIELD_NUMBER = 15;
  private int gopLength_;
  /**
   * <code>optional int32 gopLength = 15;</code>
   * @return whether the gopLength field is set.
   */
  @java.lang.Override
  public boolean hasGopLength() {
    return ((bitField0_ & 0x00004000) != 0);
  }
  /**
   * <code>optional int32 gopLength = 15;</code>
   * @return The gopLength.
   */
  @java.lang.Override
  public int getGopLength() {
    return gopLength_;
  }
  /**
   * <code>optional int32 gopLength = 15;</code>
   * @param value The gopLength to set.
   */
  private void setGopLength(int value) {
    bitField0_ |= 0x00004000;
    gopLength_ = value;
  }
  /**
   * <code>optional int32 gopLength = 15;</code>
   */
  private void clearGopLength() {
    bitField0_ = (bitField0_ & ~0x00004000);
    gopLength_ = 0;
  }

  public static final int KFRAME_FIELD_NUMBER = 16;
  private int kframe_;
  /**
   * <code>optional int32 kframe = 16;</code>
   * @return whether the kframe field is set.
   */
  @java.lang.Override
  public boolean hasKframe() {
    return ((bitField0_ & 0x00008000) != 0);
  }
  /**
   * <code>optional int32 kframe = 16;</code>
   * @return The kframe.
   */
  @java.lang.Override
  public int getKframe() {
    return kframe_;
  }
  /**
   * <code>optional int32 kframe = 16;</code>
   * @param value The kframe to set.
   */
  private void setKframe(int value) {
    bitField0_ |= 0x00008000;
    kframe_ = value;
  }
  /**
   * <code>optional int32 kframe = 16;</code>
   */
  private void clearKframe() {
    bitField0_ = (bitField0_ & ~0x00008000);
    kframe_ = 0;
  }

  public static final int LONGPRESS_FIELD_NUMBER = 17;
  private int longPress_;
  /**
   * <code>optional int32 longPress = 17;</code>
   * @return whether the longPress field is set.
   */
  @java.lang.Override
  public boolean hasLongPress() {
    return ((bitField0_ & 0x00010000) != 0);
  }
  /**
   * <code>optional int32 longPress = 17;</code>
   * @return The longPress.
   */
  @java.lang.Override
  public int getLongPress() {
    return longPress_;
  }
  /**
   * <code>optional int32 longPress = 17;</code>
   * @param value The longPress to set.
   */
  private void setLongPress(int value) {
    bitField0_ |= 0x00010000;
    longPress_ = value;
  }
  /**
   * <code>optional int32 longPress = 17;</code>
   */
  private void clearLongPress() {
    bitField0_ = (bitField0_ & ~0x00010000);
    longPress_ = 0;
  }

  public static final int BITRATE_FIELD_NUMBER = 18;
  private int bitRate_;
  /**
   * <code>optional int32 bitRate = 18;</code>
   * @return whether the bitRate field is set.
   */
  @java.lang.Override
  public boolean hasBitRate() {
    return ((bitField0_ & 0x00020000) != 0);
  }
  /**
   * <code>optional int32 bitRate = 18;</code>
   * @return The bitRate.
   */
  @java.lang.Override
  public int getBitRate() {
    return bitRate_;
  }
  /**
   * <code>optional int32 bitRate = 18;</code>
   * @param value The bitRate to set.
   */
  private void setBitRate(int value) {
    bitField0_ |= 0x00020000;
    bitRate_ = value;
  }
  /**
   * <code>optional int32 bitRate = 18;</code>
   */
  private void clearBitRate() {
    bitField0_ = (bitField0_ & ~0x00020000);
    bitRate_ = 0;
  }

  public static final int AUDIODIRECTION_FIELD_NUMBER = 19;
  private int audioDirection_;
  /**
   * <code>optional int32 audioDirection = 19;</code>
   * @return whether the audioDirection field is set.
   */
  @java.lang.Override
  public boolean hasAudioDirection() {
    return ((bitField0_ & 0x00040000) != 0);
  }
  /**
   * <code>optional int32 audioDirection = 19;</code>
   * @return The audioDirection.
   */
  @java.lang.Override
  public int getAudioDirection() {
    return audioDirection_;
  }
  /**
   * <code>optional int32 audioDirection = 19;</code>
   * @param value The audioDirection to set.
   */
  private void setAudioDirection(int value) {
    bitField0_ |= 0x00040000;
    audioDirection_ = value;
  }
  /**
   * <code>optional int32 audioDirection = 19;</code>
   */
  private void clearAudioDirection() {
    bitField0_ = (bitField0_ & ~0x00040000);
    audioDirection_ = 0;
  }

  public static final int AUDIOTHRESHOLD_FIELD_NUMBER = 20;
  private int audioThreshold_;
  /**
   * <code>optional int32 audioThreshold = 20;</code>
   * @return whether the audioThreshold field is set.
   */
  @java.lang.Override
  public boolean hasAudioThreshold() {
    return ((bitField0_ & 0x00080000) != 0);
  }
  /**
   * <code>optional int32 audioThreshold = 20;</code>
   * @return The audioThreshold.
   */
  @java.lang.Override
  public int getAudioThreshold() {
    return audioThreshold_;
  }
  /**
   * <code>optional int32 audioThreshold = 20;</code>
   * @param value The audioThreshold to set.
   */
  private void setAudioThreshold(int value) {
    bitField0_ |= 0x00080000;
    audioThreshold_ = value;
  }
  /**
   * <code>optional int32 audioThreshold = 20;</code>
   */
  private void clearAudioThreshold() {
    bitField0_ = (bitField0_ & ~0x00080000);
    audioThreshold_ = 0;
  }

  public static final int AUDIOSENSITIVITY_FIELD_NUMBER = 21;
  private int audioSensitivity_;
  /**
   * <code>optional int32 audioSensitivity = 21;</code>
   * @return whether the audioSensitivity field is set.
   */
  @java.lang.Override
  public boolean hasAudioSensitivity() {
    return ((bitField0_ & 0x00100000) != 0);
  }
  /**
   * <code>optional int32 audioSensitivity = 21;</code>
   * @return The audioSensitivity.
   */
  @java.lang.Override
  public int getAudioSensitivity() {
    return audioSensitivity_;
  }
  /**
   * <code>optional int32 audioSensitivity = 21;</code>
   * @param value The audioSensitivity to set.
   */
  private void setAudioSensitivity(int value) {
    bitField0_ |= 0x00100000;
    audioSensitivity_ = value;
  }
  /**
   * <code>optional int32 audioSensitivity = 21;</code>
   */
  private void clearAudioSensitivity() {
    bitField0_ = (bitField0_ & ~0x00100000);
    audioSensitivity_ = 0;
  }

  public static final int AUDIOSAMPLEFORMAT_FIELD_NUMBER = 22;
  private int audioSampleFormat_;
  /**
   * <code>optional int32 audioSampleFormat = 22;</code>
   * @return whether the audioSampleFormat field is set.
   */
  @java.lang.Override
  public boolean hasAudioSampleFormat() {
    return ((bitField0_ & 0x00200000) != 0);
  }
  /**
   * <code>optional int32 audioSampleFormat = 22;</code>
   * @return The audioSampleFormat.
   */
  @java.lang.Override
  public int getAudioSampleFormat() {
    return audioSampleFormat_;
  }
  /**
   * <code>optional int32 audioSampleFormat = 22;</code>
   * @param value The audioSampleFormat to set.
   */
  private void setAudioSampleFormat(int value) {
    bitField0_ |= 0x00200000;
    audioSampleFormat_ = value;
  }
  /**
   * <code>optional int32 audioSampleFormat = 22;</code>
   */
  private void clearAudioSampleFormat() {
    bitField0_ = (bitField0_ & ~0x00200000);
    audioSampleFormat_ = 0;
  }

  public static final int AUDIOCHUNKBYTES_FIELD_NUMBER = 23;
  private int audioChunkBytes_;
  /**
   * <code>optional int32 audioChunkBytes = 23;</code>
   * @return whether the audioChunkBytes field is set.
   */
  @java.lang.Override
  public boolean hasAudioChunkBytes() {
    return ((bitField0_ & 0x00400000) != 0);
  }
  /**
   * <code>optional int32 audioChunkBytes = 23;</code>
   * @return The audioChunkBytes.
   */
  @java.lang.Override
  public int getAudioChunkBytes() {
    return audioChunkBytes_;
  }
  /**
   * <code>optional int32 audioChunkBytes = 23;</code>
   * @param value The audioChunkBytes to set.
   */
  private void setAudioChunkBytes(int value) {
    bitField0_ |= 0x00400000;
    audioChunkBytes_ = value;
  }
  /**
   * <code>optional int32 audioChunkBytes = 23;</code>
   */
  private void clearAudioChunkBytes() {
    bitField0_ = (bitField0_ & ~0x00400000);
    audioChunkBytes_ = 0;
  }

  public static final int AUDIOSAMPLERATE_FIELD_NUMBER = 24;
  private int audioSampleRate_;
  /**
   * <code>optional int32 audioSampleRate = 24;</code>
   * @return whether the audioSampleRate field is set.
   */
  @java.lang.Override
  public boolean hasAudioSampleRate() {
    return ((bitField0_ & 0x00800000) != 0);
  }
  /**
   * <code>optional int32 audioSampleRate = 24;</code>
   * @return The audioSampleRate.
   */
  @java.lang.Override
  public int getAudioSampleRate() {
    return audioSampleRate_;
  }
  /**
   * <code>optional int32 audioSampleRate = 24;</code>
   * @param value The audioSampleRate to set.
   */
  private void setAudioSampleRate(int value) {
    bitField0_ |= 0x00800000;
    audioSampleRate_ = value;
  }
  /**
   * <code>optional int32 audioSampleRate = 24;</code>
   */
  private void clearAudioSampleRate() {
    bitField0_ = (bitField0_ & ~0x00800000);
    audioSampleRate_ = 0;
  }

  public static final int AUDIOCHANNELNUM_FIELD_NUMBER = 25;
  private int audioChannelNum_;
  /**
   * <code>optional int32 audioChannelNum = 25;</code>
   * @return whether the audioChannelNum field is set.
   */
  @java.lang.Override
  public boolean hasAudioChannelNum() {
    return ((bitField0_ & 0x01000000) != 0);
  }
  /**
   * <code>optional int32 audioChannelNum = 25;</code>
   * @return The audioChannelNum.
   */
  @java.lang.Override
  public int getAudioChannelNum() {
    return audioChannelNum_;
  }
  /**
   * <code>optional int32 audioChannelNum = 25;</code>
   * @param value The audioChannelNum to set.
   */
  private void setAudioChannelNum(int value) {
    bitField0_ |= 0x01000000;
    audioChannelNum_ = value;
  }
  /**
   * <code>optional int32 audioChannelNum = 25;</code>
   */
  private void clearAudioChannelNum() {
    bitField0_ = (bitField0_ & ~0x01000000);
    audioChannelNum_ = 0;
  }

  public static final int AUDIODETECTIONENABLED_FIELD_NUMBER = 26;
  private boolean audioDetectionEnabled_;
  /**
   * <code>optional bool audioDetectionEnabled = 26;</code>
   * @return whether the audioDetectionEnabled field is set.
   */
  @java.lang.Override
  public boolean hasAudioDetectionEnabled() {
    return ((bitField0_ & 0x02000000) != 0);
  }
  /**
   * <code>optional bool audioDetectionEnabled = 26;</code>
   * @return The audioDetectionEnabled.
   */
  @java.lang.Override
  public boolean getAudioDetectionEnabled() {
    return audioDetectionEnabled_;
  }
  /**
   * <code>optional bool audioDetectionEnabled = 26;</code>
   * @param value The audioDetectionEnabled to set.
   */
  private void setAudioDetectionEnabled(boolean value) {
    bitField0_ |= 0x02000000;
    audioDetectionEnabled_ = value;
  }
  /**
   * <code>optional bool audioDetectionEnabled = 26;</code>
   */
  private void clearAudioDetectionEnabled() {
    bitField0_ = (bitField0_ & ~0x02000000);
    audioDetectionEnabled_ = false;
  }

  public static final int LEVELCHANGEDELAYONE_FIELD_NUMBER = 27;
  private int levelChangeDelayOne_;
  /**
   * <code>optional int32 levelChangeDelayOne = 27;</code>
   * @return whether the levelChangeDelayOne field is set.
   */
  @java.lang.Override
  public boolean hasLevelChangeDelayOne() {
    return ((bitField0_ & 0x04000000) != 0);
  }
  /**
   * <code>optional int32 levelChangeDelayOne = 27;</code>
   * @return The levelChangeDelayOne.
   */
  @java.lang.Override
  public int getLevelChangeDelayOne() {
    return levelChangeDelayOne_;
  }
  /**
   * <code>optional int32 levelChangeDelayOne = 27;</code>
   * @param value The levelChangeDelayOne to set.
   */
  private void setLevelChangeDelayOne(int value) {
    bitField0_ |= 0x04000000;
    levelChangeDelayOne_ = value;
  }
  /**
   * <code>optional int32 levelChangeDelayOne = 27;</code>
   */
  private void clearLevelChangeDelayOne() {
    bitField0_ = (bitField0_ & ~0x04000000);
    levelChangeDelayOne_ = 0;
  }

  public static final int LEVELCHANGEDELAYZERO_FIELD_NUMBER = 28;
  private int levelChangeDelayZero_;
  /**
   * <code>optional int32 levelChangeDelayZero = 28;</code>
   * @return whether the levelChangeDelayZero field is set.
   */
  @java.lang.Override
  public boolean hasLevelChangeDelayZero() {
    return ((bitField0_ & 0x08000000) != 0);
  }
  /**
   * <code>optional int32 levelChangeDelayZero = 28;</code>
   * @return The levelChangeDelayZero.
   */
  @java.lang.Override
  public int getLevelChangeDelayZero() {
    return levelChangeDelayZero_;
  }
  /**
   * <code>optional int32 levelChangeDelayZero = 28;</code>
   * @param value The levelChangeDelayZero to set.
   */
  private void setLevelChangeDelayZero(int value) {
    bitField0_ |= 0x08000000;
    levelChangeDelayZero_ = value;
  }
  /**
   * <code>optional int32 levelChangeDelayZero = 28;</code>
   */
  private void clearLevelChangeDelayZero() {
    bitField0_ = (bitField0_ & ~0x08000000);
    levelChangeDelayZero_ = 0;
  }

  public static final int MOTIONTHRESHOLDONE_FIELD_NUMBER = 29;
  private int motionThresholdOne_;
  /**
   * <code>optional int32 motionThresholdOne = 29;</code>
   * @return whether the motionThresholdOne field is set.
   */
  @java.lang.Override
  public boolean hasMotionThresholdOne() {
    return ((bitField0_ & 0x10000000) != 0);
  }
  /**
   * <code>optional int32 motionThresholdOne = 29;</code>
   * @return The motionThresholdOne.
   */
  @java.lang.Override
  public int getMotionThresholdOne() {
    return motionThresholdOne_;
  }
  /**
   * <code>optional int32 motionThresholdOne = 29;</code>
   * @param value The motionThresholdOne to set.
   */
  private void setMotionThresholdOne(int value) {
    bitField0_ |= 0x10000000;
    motionThresholdOne_ = value;
  }
  /**
   * <code>optional int32 motionThresholdOne = 29;</code>
   */
  private void clearMotionThresholdOne() {
    bitField0_ = (bitField0_ & ~0x10000000);
    motionThresholdOne_ = 0;
  }

  public static final int MOTIONTHRESHOLDZERO_FIELD_NUMBER = 30;
  private int motionThresholdZero_;
  /**
   * <code>optional int32 motionThresholdZero = 30;</code>
   * @return whether the motionThresholdZero field is set.
   */
  @java.lang.Override
  public boolean hasMotionThresholdZero() {
    return ((bitField0_ & 0x20000000) != 0);
  }
  /**
   * <code>optional int32 motionThresholdZero = 30;</code>
   * @return The motionThresholdZero.
   */
  @java.lang.Override
  public int getMotionThresholdZero() {
    return motionThresholdZero_;
  }
  /**
   * <code>optional int32 motionThresholdZero = 30;</code>
   * @param value The motionThresholdZero to set.
   */
  private void setMotionThresholdZero(int value) {
    bitField0_ |= 0x20000000;
    motionThresholdZero_ = value;
  }
  /**
   * <code>optional int32 motionThresholdZero = 30;</code>
   */
  private void clearMotionThresholdZero() {
    bitField0_ = (bitField0_ & ~0x20000000);
    motionThresholdZero_ = 0;
  }

  public static final int MOTIONDETECTIONENABLED_FIELD_NUMBER = 31;
  private boolean motionDetectionEnabled_;
  /**
   * <code>optional bool motionDetectionEnabled = 31;</code>
   * @return whether the motionDetectionEnabled field is set.
   */
  @java.lang.Override
  public boolean hasMotionDetectionEnabled() {
    return ((bitField0_ & 0x40000000) != 0);
  }
  /**
   * <code>optional bool motionDetectionEnabled = 31;</code>
   * @return The motionDetectionEnabled.
   */
  @java.lang.Override
  public boolean getMotionDetectionEnabled() {
    return motionDetectionEnabled_;
  }
  /**
   * <code>optional bool motionDetectionEnabled = 31;</code>
   * @param value The motionDetectionEnabled to set.
   */
  private void setMotionDetectionEnabled(boolean value) {
    bitField0_ |= 0x40000000;
    motionDetectionEnabled_ = value;
  }
  /**
   * <code>optional bool motionDetectionEnabled = 31;</code>
   */
  private void clearMotionDetectionEnabled() {
    bitField0_ = (bitField0_ & ~0x40000000);
    motionDetectionEnabled_ = false;
  }

  public static final int LUX_FIELD_NUMBER = 32;
  private java.lang.String lux_;
  /**
   * <code>optional string lux = 32;</code>
   * @return whether the lux field is set.
   */
  @java.lang.Override
  public boolean hasLux() {
    return ((bitField0_ & 0x80000000) != 0);
  }
  /**
   * <code>optional string lux = 32;</code>
   * @return The lux.
   */
  @java.lang.Override
  public java.lang.String getLux() {
    return lux_;
  }
  /**
   * <code>optional string lux = 32;</code>
   * @return The bytes for lux.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLuxBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(lux_);
  }
  /**
   * <code>optional string lux = 32;</code>
   * @param value The lux to set.
   */
  private void setLux(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x80000000;
    lux_ = value;
  }
  /**
   * <code>optional string lux = 32;</code>
   */
  private void clearLux() {
    bitField0_ = (bitField0_ & ~0x80000000);
    lux_ = getDefaultInstance().getLux();
  }
  /**
   * <code>optional string lux = 32;</code>
   * @param value The bytes for lux to set.
   */
  private void setLuxBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    lux_ = value.toStringUtf8();
    bitField0_ |= 0x80000000;
  }

  public static final int STATUSLEDSTATE_FIELD_NUMBER = 33;
  private int statusLEDState_;
  /**
   * <code>optional int32 statusLEDState = 33;</code>
   * @return whether the statusLEDState field is set.
   */
  @java.lang.Override
  public boolean hasStatusLEDState() {
    return ((bitField1_ & 0x00000001) != 0);
  }
  /**
   * <code>optional int32 statusLEDState = 33;</code>
   * @return The statusLEDState.
   */
  @java.lang.Override
  public int getStatusLEDState() {
    return statusLEDState_;
  }
  /**
   * <code>optional int32 statusLEDState = 33;</code>
   * @param value The statusLEDState to set.
   */
  private void setStatusLEDState(int value) {
    bitField1_ |= 0x00000001;
    statusLEDState_ = value;
  }
  /**
   * <code>optional int32 statusLEDState = 33;</code>
   */
  private void clearStatusLEDState() {
    bitField1_ = (bitField1_ & ~0x00000001);
    statusLEDState_ = 0;
  }

  public static final int PIRSENS_FIELD_NUMBER = 34;
  private int pirSens_;
  /**
   * <code>optional int32 pirSens = 34;</code>
   * @return whether the pirSens field is set.
   */
  @java.lang.Override
  public boolean hasPirSens() {
    return ((bitField1_ & 0x00000002) != 0);
  }
  /**
   * <code>optional int32 pirSens = 34;</code>
   * @return The pirSens.
   */
  @java.lang.Override
  public int getPirSens() {
    return pirSens_;
  }
  /**
   * <code>optional int32 pirSens = 34;</code>
   * @param value The pirSens to set.
   */
  private void setPirSens(int value) {
    bitField1_ |= 0x00000002;
    pirSens_ = value;
  }
  /**
   * <code>optional int32 pirSens = 34;</code>
   */
  private void clearPirSens() {
    bitField1_ = (bitField1_ & ~0x00000002);
    pirSens_ = 0;
  }

  public static final int IRLED_FIELD_NUMBER = 35;
  private int iRLED_;
  /**
   * <code>optional int32 IRLED = 35;</code>
   * @return whether the iRLED field is set.
   */
  @java.lang.Override
  public boolean hasIRLED() {
    return ((bitField1_ & 0x00000004) != 0);
  }
  /**
   * <code>optional int32 IRLED = 35;</code>
   * @return The iRLED.
   */
  @java.lang.Override
  public int getIRLED() {
    return iRLED_;
  }
  /**
   * <code>optional int32 IRLED = 35;</code>
   * @param value The iRLED to set.
   */
  private void setIRLED(int value) {
    bitField1_ |= 0x00000004;
    iRLED_ = value;
  }
  /**
   * <code>optional int32 IRLED = 35;</code>
   */
  private void clearIRLED() {
    bitField1_ = (bitField1_ & ~0x00000004);
    iRLED_ = 0;
  }

  public static final int ODOBJECTMINHEIGHTPERCENT_FIELD_NUMBER = 36;
  private int odObjectMinHeightPercent_;
  /**
   * <code>optional int32 odObjectMinHeightPercent = 36;</code>
   * @return whether the odObjectMinHeightPercent field is set.
   */
  @java.lang.Override
  public boolean hasOdObjectMinHeightPercent() {
    return ((bitField1_ & 0x00000008) != 0);
  }
  /**
   * <code>optional int32 odObjectMinHeightPercent = 36;</code>
   * @return The odObjectMinHeightPercent.
   */
  @java.lang.Override
  public int getOdObjectMinHeightPercent() {
    return odObjectMinHeightPercent_;
  }
  /**
   * <code>optional int32 odObjectMinHeightPercent = 36;</code>
   * @param value The odObjectMinHeightPercent to set.
   */
  private void setOdObjectMinHeightPercent(int value) {
    bitField1_ |= 0x00000008;
    odObjectMinHeightPercent_ = value;
  }
  /**
   * <code>optional int32 odObjectMinHeightPercent = 36;</code>
   */
  private void clearOdObjectMinHeightPercent() {
    bitField1_ = (bitField1_ & ~0x00000008);
    odObjectMinHeightPercent_ = 0;
  }

  public static final int ODOBJECTMINWIDTHPERCENT_FIELD_NUMBER = 37;
  private int odObjectMinWidthPercent_;
  /**
   * <code>optional int32 odObjectMinWidthPercent = 37;</code>
   * @return whether the odObjectMinWidthPercent field is set.
   */
  @java.lang.Override
  public boolean hasOdObjectMinWidthPercent() {
    return ((bitField1_ & 0x00000010) != 0);
  }
  /**
   * <code>optional int32 odObjectMinWidthPercent = 37;</code>
   * @return The odObjectMinWidthPercent.
   */
  @java.lang.Override
  public int getOdObjectMinWidthPercent() {
    return odObjectMinWidthPercent_;
  }
  /**
   * <code>optional int32 odObjectMinWidthPercent = 37;</code>
   * @param value The odObjectMinWidthPercent to set.
   */
  private void setOdObjectMinWidthPercent(int value) {
    bitField1_ |= 0x00000010;
    odObjectMinWidthPercent_ = value;
  }
  /**
   * <code>optional int32 odObjectMinWidthPercent = 37;</code>
   */
  private void clearOdObjectMinWidthPercent() {
    bitField1_ = (bitField1_ & ~0x00000010);
    odObjectMinWidthPercent_ = 0;
  }

  public static final int ODCLASSIFICATIONCONFIDENCETHRESHOLD_FIELD_NUMBER = 38;
  private float odClassificationConfidenceThreshold_;
  /**
   * <code>optional float odClassificationConfidenceThreshold = 38;</code>
   * @return whether the odClassificationConfidenceThreshold field is set.
   */
  @java.lang.Override
  public boolean hasOdClassificationConfidenceThreshold() {
    return ((bitField1_ & 0x00000020) != 0);
  }
  /**
   * <code>optional float odClassificationConfidenceThreshold = 38;</code>
   * @return The odClassificationConfidenceThreshold.
   */
  @java.lang.Override
  public float getOdClassificationConfidenceThreshold() {
    return odClassificationConfidenceThreshold_;
  }
  /**
   * <code>optional float odClassificationConfidenceThreshold = 38;</code>
   * @param value The odClassificationConfidenceThreshold to set.
   */
  private void setOdClassificationConfidenceThreshold(float value) {
    bitField1_ |= 0x00000020;
    odClassificationConfidenceThreshold_ = value;
  }
  /**
   * <code>optional float odClassificationConfidenceThreshold = 38;</code>
   */
  private void clearOdClassificationConfidenceThreshold() {
    bitField1_ = (bitField1_ & ~0x00000020);
    odClassificationConfidenceThreshold_ = 0F;
  }

  public static final int ODENABLEVIDEOANALYTICSWHILESTREAMING_FIELD_NUMBER = 39;
  private boolean odEnableVideoAnalyticsWhileStreaming_;
  /**
   * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
   * @return whether the odEnableVideoAnalyticsWhileStreaming field is set.
   */
  @java.lang.Override
  public boolean hasOdEnableVideoAnalyticsWhileStreaming() {
    return ((bitField1_ & 0x00000040) != 0);
  }
  /**
   * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
   * @return The odEnableVideoAnalyticsWhileStreaming.
   */
  @java.lang.Override
  public boolean getOdEnableVideoAnalyticsWhileStreaming() {
    return odEnableVideoAnalyticsWhileStreaming_;
  }
  /**
   * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
   * @param value The odEnableVideoAnalyticsWhileStreaming to set.
   */
  private void setOdEnableVideoAnalyticsWhileStreaming(boolean value) {
    bitField1_ |= 0x00000040;
    odEnableVideoAnalyticsWhileStreaming_ = value;
  }
  /**
   * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
   */
  private void clearOdEnableVideoAnalyticsWhileStreaming() {
    bitField1_ = (bitField1_ & ~0x00000040);
    odEnableVideoAnalyticsWhileStreaming_ = false;
  }

  public static final int RSSI_FIELD_NUMBER = 40;
  private com.google.protobuf.Internal.ProtobufList<com.normetra.mobile.network.data.PbRssi> rssi_;
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  @java.lang.Override
  public java.util.List<com.normetra.mobile.network.data.PbRssi> getRssiList() {
    return rssi_;
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  public java.util.List<? extends com.normetra.mobile.network.data.PbRssiOrBuilder> 
      getRssiOrBuilderList() {
    return rssi_;
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  @java.lang.Override
  public int getRssiCount() {
    return rssi_.size();
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  @java.lang.Override
  public com.normetra.mobile.network.data.PbRssi getRssi(int index) {
    return rssi_.get(index);
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  public com.normetra.mobile.network.data.PbRssiOrBuilder getRssiOrBuilder(
      int index) {
    return rssi_.get(index);
  }
  private void ensureRssiIsMutable() {
    com.google.protobuf.Internal.ProtobufList<com.normetra.mobile.network.data.PbRssi> tmp = rssi_;
    if (!tmp.isModifiable()) {
      rssi_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  private void setRssi(
      int index, com.normetra.mobile.network.data.PbRssi value) {
    value.getClass();
  ensureRssiIsMutable();
    rssi_.set(index, value);
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  private void addRssi(com.normetra.mobile.network.data.PbRssi value) {
    value.getClass();
  ensureRssiIsMutable();
    rssi_.add(value);
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  private void addRssi(
      int index, com.normetra.mobile.network.data.PbRssi value) {
    value.getClass();
  ensureRssiIsMutable();
    rssi_.add(index, value);
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  private void addAllRssi(
      java.lang.Iterable<? extends com.normetra.mobile.network.data.PbRssi> values) {
    ensureRssiIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, rssi_);
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  private void clearRssi() {
    rssi_ = emptyProtobufList();
  }
  /**
   * <code>repeated PbRssi rssi = 40;</code>
   */
  private void removeRssi(int index) {
    ensureRssiIsMutable();
    rssi_.remove(index);
  }

  public static final int OUTDOORMONITORINGENABLED_FIELD_NUMBER = 41;
  private boolean outdoorMonitoringEnabled_;
  /**
   * <code>optional bool outdoorMonitoringEnabled = 41;</code>
   * @return whether the outdoorMonitoringEnabled field is set.
   */
  @java.lang.Override
  public boolean hasOutdoorMonitoringEnabled() {
    return ((bitField1_ & 0x00000080) != 0);
  }
  /**
   * <code>optional bool outdoorMonitoringEnabled = 41;</code>
   * @return The outdoorMonitoringEnabled.
   */
  @java.lang.Override
  public boolean getOutdoorMonitoringEnabled() {
    return outdoorMonitoringEnabled_;
  }
  /**
   * <code>optional bool outdoorMonitoringEnabled = 41;</code>
   * @param value The outdoorMonitoringEnabled to set.
   */
  private void setOutdoorMonitoringEnabled(boolean value) {
    bitField1_ |= 0x00000080;
    outdoorMonitoringEnabled_ = value;
  }
  /**
   * <code>optional bool outdoorMonitoringEnabled = 41;</code>
   */
  private void clearOutdoorMonitoringEnabled() {
    bitField1_ = (bitField1_ & ~0x00000080);
    outdoorMonitoringEnabled_ = false;
  }

  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.normetra.mobile.network.data.PbCameraSettingsAdmin prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code PbCameraSettingsAdmin}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.normetra.mobile.network.data.PbCameraSettingsAdmin, Builder> implements
      com.normetra.mobile.network.data.PbCameraSettingsAdminOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string macAddress = 1;</code>
     * @return whether the macAddress field is set.
     */
    @java.lang.Override
    public boolean hasMacAddress() {
      return instance.hasMacAddress();
    }
    /**
     * <code>optional string macAddress = 1;</code>
     * @return The macAddress.
     */
    @java.lang.Override
    public java.lang.String getMacAddress() {
      return instance.getMacAddress();
    }
    /**
     * <code>optional string macAddress = 1;</code>
     * @return The bytes for macAddress.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMacAddressBytes() {
      return instance.getMacAddressBytes();
    }
    /**
     * <code>optional string macAddress = 1;</code>
     * @param value The macAddress to set.
     * @return This builder for chaining.
     */
    public Builder setMacAddress(
        java.lang.String value) {
      copyOnWrite();
      instance.setMacAddress(value);
      return this;
    }
    /**
     * <code>optional string macAddress = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearMacAddress() {
      copyOnWrite();
      instance.clearMacAddress();
      return this;
    }
    /**
     * <code>optional string macAddress = 1;</code>
     * @param value The bytes for macAddress to set.
     * @return This builder for chaining.
     */
    public Builder setMacAddressBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMacAddressBytes(value);
      return this;
    }

    /**
     * <code>optional int32 odEventObjectMask = 2;</code>
     * @return whether the odEventObjectMask field is set.
     */
    @java.lang.Override
    public boolean hasOdEventObjectMask() {
      return instance.hasOdEventObjectMask();
    }
    /**
     * <code>optional int32 odEventObjectMask = 2;</code>
     * @return The odEventObjectMask.
     */
    @java.lang.Override
    public int getOdEventObjectMask() {
      return instance.getOdEventObjectMask();
    }
    /**
     * <code>optional int32 odEventObjectMask = 2;</code>
     * @param value The odEventObjectMask to set.
     * @return This builder for chaining.
     */
    public Builder setOdEventObjectMask(int value) {
      copyOnWrite();
      instance.setOdEventObjectMask(value);
      return this;
    }
    /**
     * <code>optional int32 odEventObjectMask = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOdEventObjectMask() {
      copyOnWrite();
      instance.clearOdEventObjectMask();
      return this;
    }

    /**
     * <code>optional int32 logQDepth = 3;</code>
     * @return whether the logQDepth field is set.
     */
    @java.lang.Override
    public boolean hasLogQDepth() {
      return instance.hasLogQDepth();
    }
    /**
     * <code>optional int32 logQDepth = 3;</code>
     * @return The logQDepth.
     */
    @java.lang.Override
    public int getLogQDepth() {
      return instance.getLogQDepth();
    }
    /**
     * <code>optional int32 logQDepth = 3;</code>
     * @param value The logQDepth to set.
     * @return This builder for chaining.
     */
    public Builder setLogQDepth(int value) {
      copyOnWrite();
      instance.setLogQDepth(value);
      return this;
    }
    /**
     * <code>optional int32 logQDepth = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearLogQDepth() {
      copyOnWrite();
      instance.clearLogQDepth();
      return this;
    }

    /**
     * <code>optional int32 logLevel = 4;</code>
     * @return whether the logLevel field is set.
     */
    @java.lang.Override
    public boolean hasLogLevel() {
      return instance.hasLogLevel();
    }
    /**
     * <code>optional int32 logLevel = 4;</code>
     * @return The logLevel.
     */
    @java.lang.Override
    public int getLogLevel() {
      return instance.getLogLevel();
    }
    /**
     * <code>optional int32 logLevel = 4;</code>
     * @param value The logLevel to set.
     * @return This builder for chaining.
     */
    public Builder setLogLevel(int value) {
      copyOnWrite();
      instance.setLogLevel(value);
      return this;
    }
    /**
     * <code>optional int32 logLevel = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearLogLevel() {
      copyOnWrite();
      instance.clearLogLevel();
      return this;
    }

    /**
     * <code>optional bool logEnabled = 5;</code>
     * @return whether the logEnabled field is set.
     */
    @java.lang.Override
    public boolean hasLogEnabled() {
      return instance.hasLogEnabled();
    }
    /**
     * <code>optional bool logEnabled = 5;</code>
     * @return The logEnabled.
     */
    @java.lang.Override
    public boolean getLogEnabled() {
      return instance.getLogEnabled();
    }
    /**
     * <code>optional bool logEnabled = 5;</code>
     * @param value The logEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setLogEnabled(boolean value) {
      copyOnWrite();
      instance.setLogEnabled(value);
      return this;
    }
    /**
     * <code>optional bool logEnabled = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLogEnabled() {
      copyOnWrite();
      instance.clearLogEnabled();
      return this;
    }

    /**
     * <code>optional int32 pirFilterCoefficient = 6;</code>
     * @return whether the pirFilterCoefficient field is set.
     */
    @java.lang.Override
    public boolean hasPirFilterCoefficient() {
      return instance.hasPirFilterCoefficient();
    }
    /**
     * <code>optional int32 pirFilterCoefficient = 6;</code>
     * @return The pirFilterCoefficient.
     */
    @java.lang.Override
    public int getPirFilterCoefficient() {
      return instance.getPirFilterCoefficient();
    }
    /**
     * <code>optional int32 pirFilterCoefficient = 6;</code>
     * @param value The pirFilterCoefficient to set.
     * @return This builder for chaining.
     */
    public Builder setPirFilterCoefficient(int value) {
      copyOnWrite();
      instance.setPirFilterCoefficient(value);
      return this;
    }
    /**
     * <code>optional int32 pirFilterCoefficient = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearPirFilterCoefficient() {
      copyOnWrite();
      instance.clearPirFilterCoefficient();
      return this;
    }

    /**
     * <code>optional double pirHysteresisLow = 7;</code>
     * @return whether the pirHysteresisLow field is set.
     */
    @java.lang.Override
    public boolean hasPirHysteresisLow() {
      return instance.hasPirHysteresisLow();
    }
    /**
     * <code>optional double pirHysteresisLow = 7;</code>
     * @return The pirHysteresisLow.
     */
    @java.lang.Override
    public double getPirHysteresisLow() {
      return instance.getPirHysteresisLow();
    }
    /**
     * <code>optional double pirHysteresisLow = 7;</code>
     * @param value The pirHysteresisLow to set.
     * @return This builder for chaining.
     */
    public Builder setPirHysteresisLow(double value) {
      copyOnWrite();
      instance.setPirHysteresisLow(value);
      return this;
    }
    /**
     * <code>optional double pirHysteresisLow = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearPirHysteresisLow() {
      copyOnWrite();
      instance.clearPirHysteresisLow();
      return this;
    }

    /**
     * <code>optional double pirHysteresisHigh = 8;</code>
     * @return whether the pirHysteresisHigh field is set.
     */
    @java.lang.Override
    public boolean hasPirHysteresisHigh() {
      return instance.hasPirHysteresisHigh();
    }
    /**
     * <code>optional double pirHysteresisHigh = 8;</code>
     * @return The pirHysteresisHigh.
     */
    @java.lang.Override
    public double getPirHysteresisHigh() {
      return instance.getPirHysteresisHigh();
    }
    /**
     * <code>optional double pirHysteresisHigh = 8;</code>
     * @param value The pirHysteresisHigh to set.
     * @return This builder for chaining.
     */
    public Builder setPirHysteresisHigh(double value) {
      copyOnWrite();
      instance.setPirHysteresisHigh(value);
      return this;
    }
    /**
     * <code>optional double pirHysteresisHigh = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearPirHysteresisHigh() {
      copyOnWrite();
      instance.clearPirHysteresisHigh();
      return this;
    }

    /**
     * <code>optional int64 lastLogin = 9;</code>
     * @return whether the lastLogin field is set.
     */
    @java.lang.Override
    public boolean hasLastLogin() {
      return instance.hasLastLogin();
    }
    /**
     * <code>optional int64 lastLogin = 9;</code>
     * @return The lastLogin.
     */
    @java.lang.Override
    public long getLastLogin() {
      return instance.getLastLogin();
    }
    /**
     * <code>optional int64 lastLogin = 9;</code>
     * @param value The lastLogin to set.
     * @return This builder for chaining.
     */
    public Builder setLastLogin(long value) {
      copyOnWrite();
      instance.setLastLogin(value);
      return this;
    }
    /**
     * <code>optional int64 lastLogin = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastLogin() {
      copyOnWrite();
      instance.clearLastLogin();
      return this;
    }

    /**
     * <code>optional string camAgentVersion = 10;</code>
     * @return whether the camAgentVersion field is set.
     */
    @java.lang.Override
    public boolean hasCamAgentVersion() {
      return instance.hasCamAgentVersion();
    }
    /**
     * <code>optional string camAgentVersion = 10;</code>
     * @return The camAgentVersion.
     */
    @java.lang.Override
    public java.lang.String getCamAgentVersion() {
      return instance.getCamAgentVersion();
    }
    /**
     * <code>optional string camAgentVersion = 10;</code>
     * @return The bytes for camAgentVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCamAgentVersionBytes() {
      return instance.getCamAgentVersionBytes();
    }
    /**
     * <code>optional string camAgentVersion = 10;</code>
     * @param value The camAgentVersion to set.
     * @return This builder for chaining.
     */
    public Builder setCamAgentVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setCamAgentVersion(value);
      return this;
    }
    /**
     * <code>optional string camAgentVersion = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearCamAgentVersion() {
      copyOnWrite();
      instance.clearCamAgentVersion();
      return this;
    }
    /**
     * <code>optional string camAgentVersion = 10;</code>
     * @param value The bytes for camAgentVersion to set.
     * @return This builder for chaining.
     */
    public Builder setCamAgentVersionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCamAgentVersionBytes(value);
      return this;
    }

    /**
     * <code>optional string netConfigVersion = 11;</code>
     * @return whether the netConfigVersion field is set.
     */
    @java.lang.Override
    public boolean hasNetConfigVersion() {
      return instance.hasNetConfigVersion();
    }
    /**
     * <code>optional string netConfigVersion = 11;</code>
     * @return The netConfigVersion.
     */
    @java.lang.Override
    public java.lang.String getNetConfigVersion() {
      return instance.getNetConfigVersion();
    }
    /**
     * <code>optional string netConfigVersion = 11;</code>
     * @return The bytes for netConfigVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNetConfigVersionBytes() {
      return instance.getNetConfigVersionBytes();
    }
    /**
     * <code>optional string netConfigVersion = 11;</code>
     * @param value The netConfigVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNetConfigVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setNetConfigVersion(value);
      return this;
    }
    /**
     * <code>optional string netConfigVersion = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearNetConfigVersion() {
      copyOnWrite();
      instance.clearNetConfigVersion();
      return this;
    }
    /**
     * <code>optional string netConfigVersion = 11;</code>
     * @param value The bytes for netConfigVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNetConfigVersionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNetConfigVersionBytes(value);
      return this;
    }

    /**
     * <code>optional string firmwareVersion = 12;</code>
     * @return whether the firmwareVersion field is set.
     */
    @java.lang.Override
    public boolean hasFirmwareVersion() {
      return instance.hasFirmwareVersion();
    }
    /**
     * <code>optional string firmwareVersion = 12;</code>
     * @return The firmwareVersion.
     */
    @java.lang.Override
    public java.lang.String getFirmwareVersion() {
      return instance.getFirmwareVersion();
    }
    /**
     * <code>optional string firmwareVersion = 12;</code>
     * @return The bytes for firmwareVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFirmwareVersionBytes() {
      return instance.getFirmwareVersionBytes();
    }
    /**
     * <code>optional string firmwareVersion = 12;</code>
     * @param value The firmwareVersion to set.
     * @return This builder for chaining.
     */
    public Builder setFirmwareVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setFirmwareVersion(value);
      return this;
    }
    /**
     * <code>optional string firmwareVersion = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearFirmwareVersion() {
      copyOnWrite();
      instance.clearFirmwareVersion();
      return this;
    }
    /**
     * <code>optional string firmwareVersion = 12;</code>
     * @param value The bytes for firmwareVersion to set.
     * @return This builder for chaining.
     */
    public Builder setFirmwareVersionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFirmwareVersionBytes(value);
      return this;
    }

    /**
     * <code>optional int32 fps = 13;</code>
     * @return whether the fps field is set.
     */
    @java.lang.Override
    public boolean hasFps() {
      return instance.hasFps();
    }
    /**
     * <code>optional int32 fps = 13;</code>
     * @return The fps.
     */
    @java.lang.Override
    public int getFps() {
      return instance.getFps();
    }
    /**
     * <code>optional int32 fps = 13;</code>
     * @param value The fps to set.
     * @return This builder for chaining.
     */
    public Builder setFps(int value) {
      copyOnWrite();
      instance.setFps(value);
      return this;
    }
    /**
     * <code>optional int32 fps = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearFps() {
      copyOnWrite();
      instance.clearFps();
      return this;
    }

    /**
     * <code>optional int32 idr = 14;</code>
     * @return whether the idr field is set.
     */
    @java.lang.Override
    public boolean hasIdr() {
      return instance.hasIdr();
    }
    /**
     * <code>optional int32 idr = 14;</code>
     * @return The idr.
     */
    @java.lang.Override
    public int getIdr() {
      return instance.getIdr();
    }
    /**
     * <code>optional int32 idr = 14;</code>
     * @param value The idr to set.
     * @return This builder for chaining.
     */
    public Builder setIdr(int value) {
      copyOnWrite();
      instance.setIdr(value);
      return this;
    }
    /**
     * <code>optional int32 idr = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearIdr() {
      copyOnWrite();
      instance.clearIdr();
      return this;
    }

    /**
     * <code>optional int32 gopLength = 15;</code>
     * @return whether the gopLength field is set.
     */
    @java.lang.Override
    public boolean hasGopLength() {
      return instance.hasGopLength();
    }
    /**
     * <code>optional int32 gopLength = 15;</code>
     * @return The gopLength.
     */
    @java.lang.Override
    public int getGopLength() {
      return instance.getGopLength();
    }
    /**
     * <code>optional int32 gopLength = 15;</code>
     * @param value The gopLength to set.
     * @return This builder for chaining.
     */
    public Builder setGopLength(int value) {
      copyOnWrite();
      instance.setGopLength(value);
      return this;
    }
    /**
     * <code>optional int32 gopLength = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearGopLength() {
      copyOnWrite();
      instance.clearGopLength();
      return this;
    }

    /**
     * <code>optional int32 kframe = 16;</code>
     * @return whether the kframe field is set.
     */
    @java.lang.Override
    public boolean hasKframe() {
      return instance.hasKframe();
    }
    /**
     * <code>optional int32 kframe = 16;</code>
     * @return The kframe.
     */
    @java.lang.Override
    public int getKframe() {
      return instance.getKframe();
    }
    /**
     * <code>optional int32 kframe = 16;</code>
     * @param value The kframe to set.
     * @return This builder for chaining.
     */
    public Builder setKframe(int value) {
      copyOnWrite();
      instance.setKframe(value);
      return this;
    }
    /**
     * <code>optional int32 kframe = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearKframe() {
      copyOnWrite();
      instance.clearKframe();
      return this;
    }

    /**
     * <code>optional int32 longPress = 17;</code>
     * @return whether the longPress field is set.
     */
    @java.lang.Override
    public boolean hasLongPress() {
      return instance.hasLongPress();
    }
    /**
     * <code>optional int32 longPress = 17;</code>
     * @return The longPress.
     */
    @java.lang.Override
    public int getLongPress() {
      return instance.getLongPress();
    }
    /**
     * <code>optional int32 longPress = 17;</code>
     * @param value The longPress to set.
     * @return This builder for chaining.
     */
    public Builder setLongPress(int value) {
      copyOnWrite();
      instance.setLongPress(value);
      return this;
    }
    /**
     * <code>optional int32 longPress = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearLongPress() {
      copyOnWrite();
      instance.clearLongPress();
      return this;
    }

    /**
     * <code>optional int32 bitRate = 18;</code>
     * @return whether the bitRate field is set.
     */
    @java.lang.Override
    public boolean hasBitRate() {
      return instance.hasBitRate();
    }
    /**
     * <code>optional int32 bitRate = 18;</code>
     * @return The bitRate.
     */
    @java.lang.Override
    public int getBitRate() {
      return instance.getBitRate();
    }
    /**
     * <code>optional int32 bitRate = 18;</code>
     * @param value The bitRate to set.
     * @return This builder for chaining.
     */
    public Builder setBitRate(int value) {
      copyOnWrite();
      instance.setBitRate(value);
      return this;
    }
    /**
     * <code>optional int32 bitRate = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearBitRate() {
      copyOnWrite();
      instance.clearBitRate();
      return this;
    }

    /**
     * <code>optional int32 audioDirection = 19;</code>
     * @return whether the audioDirection field is set.
     */
    @java.lang.Override
    public boolean hasAudioDirection() {
      return instance.hasAudioDirection();
    }
    /**
     * <code>optional int32 audioDirection = 19;</code>
     * @return The audioDirection.
     */
    @java.lang.Override
    public int getAudioDirection() {
      return instance.getAudioDirection();
    }
    /**
     * <code>optional int32 audioDirection = 19;</code>
     * @param value The audioDirection to set.
     * @return This builder for chaining.
     */
    public Builder setAudioDirection(int value) {
      copyOnWrite();
      instance.setAudioDirection(value);
      return this;
    }
    /**
     * <code>optional int32 audioDirection = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioDirection() {
      copyOnWrite();
      instance.clearAudioDirection();
      return this;
    }

    /**
     * <code>optional int32 audioThreshold = 20;</code>
     * @return whether the audioThreshold field is set.
     */
    @java.lang.Override
    public boolean hasAudioThreshold() {
      return instance.hasAudioThreshold();
    }
    /**
     * <code>optional int32 audioThreshold = 20;</code>
     * @return The audioThreshold.
     */
    @java.lang.Override
    public int getAudioThreshold() {
      return instance.getAudioThreshold();
    }
    /**
     * <code>optional int32 audioThreshold = 20;</code>
     * @param value The audioThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setAudioThreshold(int value) {
      copyOnWrite();
      instance.setAudioThreshold(value);
      return this;
    }
    /**
     * <code>optional int32 audioThreshold = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioThreshold() {
      copyOnWrite();
      instance.clearAudioThreshold();
      return this;
    }

    /**
     * <code>optional int32 audioSensitivity = 21;</code>
     * @return whether the audioSensitivity field is set.
     */
    @java.lang.Override
    public boolean hasAudioSensitivity() {
      return instance.hasAudioSensitivity();
    }
    /**
     * <code>optional int32 audioSensitivity = 21;</code>
     * @return The audioSensitivity.
     */
    @java.lang.Override
    public int getAudioSensitivity() {
      return instance.getAudioSensitivity();
    }
    /**
     * <code>optional int32 audioSensitivity = 21;</code>
     * @param value The audioSensitivity to set.
     * @return This builder for chaining.
     */
    public Builder setAudioSensitivity(int value) {
      copyOnWrite();
      instance.setAudioSensitivity(value);
      return this;
    }
    /**
     * <code>optional int32 audioSensitivity = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioSensitivity() {
      copyOnWrite();
      instance.clearAudioSensitivity();
      return this;
    }

    /**
     * <code>optional int32 audioSampleFormat = 22;</code>
     * @return whether the audioSampleFormat field is set.
     */
    @java.lang.Override
    public boolean hasAudioSampleFormat() {
      return instance.hasAudioSampleFormat();
    }
    /**
     * <code>optional int32 audioSampleFormat = 22;</code>
     * @return The audioSampleFormat.
     */
    @java.lang.Override
    public int getAudioSampleFormat() {
      return instance.getAudioSampleFormat();
    }
    /**
     * <code>optional int32 audioSampleFormat = 22;</code>
     * @param value The audioSampleFormat to set.
     * @return This builder for chaining.
     */
    public Builder setAudioSampleFormat(int value) {
      copyOnWrite();
      instance.setAudioSampleFormat(value);
      return this;
    }
    /**
     * <code>optional int32 audioSampleFormat = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioSampleFormat() {
      copyOnWrite();
      instance.clearAudioSampleFormat();
      return this;
    }

    /**
     * <code>optional int32 audioChunkBytes = 23;</code>
     * @return whether the audioChunkBytes field is set.
     */
    @java.lang.Override
    public boolean hasAudioChunkBytes() {
      return instance.hasAudioChunkBytes();
    }
    /**
     * <code>optional int32 audioChunkBytes = 23;</code>
     * @return The audioChunkBytes.
     */
    @java.lang.Override
    public int getAudioChunkBytes() {
      return instance.getAudioChunkBytes();
    }
    /**
     * <code>optional int32 audioChunkBytes = 23;</code>
     * @param value The audioChunkBytes to set.
     * @return This builder for chaining.
     */
    public Builder setAudioChunkBytes(int value) {
      copyOnWrite();
      instance.setAudioChunkBytes(value);
      return this;
    }
    /**
     * <code>optional int32 audioChunkBytes = 23;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioChunkBytes() {
      copyOnWrite();
      instance.clearAudioChunkBytes();
      return this;
    }

    /**
     * <code>optional int32 audioSampleRate = 24;</code>
     * @return whether the audioSampleRate field is set.
     */
    @java.lang.Override
    public boolean hasAudioSampleRate() {
      return instance.hasAudioSampleRate();
    }
    /**
     * <code>optional int32 audioSampleRate = 24;</code>
     * @return The audioSampleRate.
     */
    @java.lang.Override
    public int getAudioSampleRate() {
      return instance.getAudioSampleRate();
    }
    /**
     * <code>optional int32 audioSampleRate = 24;</code>
     * @param value The audioSampleRate to set.
     * @return This builder for chaining.
     */
    public Builder setAudioSampleRate(int value) {
      copyOnWrite();
      instance.setAudioSampleRate(value);
      return this;
    }
    /**
     * <code>optional int32 audioSampleRate = 24;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioSampleRate() {
      copyOnWrite();
      instance.clearAudioSampleRate();
      return this;
    }

    /**
     * <code>optional int32 audioChannelNum = 25;</code>
     * @return whether the audioChannelNum field is set.
     */
    @java.lang.Override
    public boolean hasAudioChannelNum() {
      return instance.hasAudioChannelNum();
    }
    /**
     * <code>optional int32 audioChannelNum = 25;</code>
     * @return The audioChannelNum.
     */
    @java.lang.Override
    public int getAudioChannelNum() {
      return instance.getAudioChannelNum();
    }
    /**
     * <code>optional int32 audioChannelNum = 25;</code>
     * @param value The audioChannelNum to set.
     * @return This builder for chaining.
     */
    public Builder setAudioChannelNum(int value) {
      copyOnWrite();
      instance.setAudioChannelNum(value);
      return this;
    }
    /**
     * <code>optional int32 audioChannelNum = 25;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioChannelNum() {
      copyOnWrite();
      instance.clearAudioChannelNum();
      return this;
    }

    /**
     * <code>optional bool audioDetectionEnabled = 26;</code>
     * @return whether the audioDetectionEnabled field is set.
     */
    @java.lang.Override
    public boolean hasAudioDetectionEnabled() {
      return instance.hasAudioDetectionEnabled();
    }
    /**
     * <code>optional bool audioDetectionEnabled = 26;</code>
     * @return The audioDetectionEnabled.
     */
    @java.lang.Override
    public boolean getAudioDetectionEnabled() {
      return instance.getAudioDetectionEnabled();
    }
    /**
     * <code>optional bool audioDetectionEnabled = 26;</code>
     * @param value The audioDetectionEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setAudioDetectionEnabled(boolean value) {
      copyOnWrite();
      instance.setAudioDetectionEnabled(value);
      return this;
    }
    /**
     * <code>optional bool audioDetectionEnabled = 26;</code>
     * @return This builder for chaining.
     */
    public Builder clearAudioDetectionEnabled() {
      copyOnWrite();
      instance.clearAudioDetectionEnabled();
      return this;
    }

    /**
     * <code>optional int32 levelChangeDelayOne = 27;</code>
     * @return whether the levelChangeDelayOne field is set.
     */
    @java.lang.Override
    public boolean hasLevelChangeDelayOne() {
      return instance.hasLevelChangeDelayOne();
    }
    /**
     * <code>optional int32 levelChangeDelayOne = 27;</code>
     * @return The levelChangeDelayOne.
     */
    @java.lang.Override
    public int getLevelChangeDelayOne() {
      return instance.getLevelChangeDelayOne();
    }
    /**
     * <code>optional int32 levelChangeDelayOne = 27;</code>
     * @param value The levelChangeDelayOne to set.
     * @return This builder for chaining.
     */
    public Builder setLevelChangeDelayOne(int value) {
      copyOnWrite();
      instance.setLevelChangeDelayOne(value);
      return this;
    }
    /**
     * <code>optional int32 levelChangeDelayOne = 27;</code>
     * @return This builder for chaining.
     */
    public Builder clearLevelChangeDelayOne() {
      copyOnWrite();
      instance.clearLevelChangeDelayOne();
      return this;
    }

    /**
     * <code>optional int32 levelChangeDelayZero = 28;</code>
     * @return whether the levelChangeDelayZero field is set.
     */
    @java.lang.Override
    public boolean hasLevelChangeDelayZero() {
      return instance.hasLevelChangeDelayZero();
    }
    /**
     * <code>optional int32 levelChangeDelayZero = 28;</code>
     * @return The levelChangeDelayZero.
     */
    @java.lang.Override
    public int getLevelChangeDelayZero() {
      return instance.getLevelChangeDelayZero();
    }
    /**
     * <code>optional int32 levelChangeDelayZero = 28;</code>
     * @param value The levelChangeDelayZero to set.
     * @return This builder for chaining.
     */
    public Builder setLevelChangeDelayZero(int value) {
      copyOnWrite();
      instance.setLevelChangeDelayZero(value);
      return this;
    }
    /**
     * <code>optional int32 levelChangeDelayZero = 28;</code>
     * @return This builder for chaining.
     */
    public Builder clearLevelChangeDelayZero() {
      copyOnWrite();
      instance.clearLevelChangeDelayZero();
      return this;
    }

    /**
     * <code>optional int32 motionThresholdOne = 29;</code>
     * @return whether the motionThresholdOne field is set.
     */
    @java.lang.Override
    public boolean hasMotionThresholdOne() {
      return instance.hasMotionThresholdOne();
    }
    /**
     * <code>optional int32 motionThresholdOne = 29;</code>
     * @return The motionThresholdOne.
     */
    @java.lang.Override
    public int getMotionThresholdOne() {
      return instance.getMotionThresholdOne();
    }
    /**
     * <code>optional int32 motionThresholdOne = 29;</code>
     * @param value The motionThresholdOne to set.
     * @return This builder for chaining.
     */
    public Builder setMotionThresholdOne(int value) {
      copyOnWrite();
      instance.setMotionThresholdOne(value);
      return this;
    }
    /**
     * <code>optional int32 motionThresholdOne = 29;</code>
     * @return This builder for chaining.
     */
    public Builder clearMotionThresholdOne() {
      copyOnWrite();
      instance.clearMotionThresholdOne();
      return this;
    }

    /**
     * <code>optional int32 motionThresholdZero = 30;</code>
     * @return whether the motionThresholdZero field is set.
     */
    @java.lang.Override
    public boolean hasMotionThresholdZero() {
      return instance.hasMotionThresholdZero();
    }
    /**
     * <code>optional int32 motionThresholdZero = 30;</code>
     * @return The motionThresholdZero.
     */
    @java.lang.Override
    public int getMotionThresholdZero() {
      return instance.getMotionThresholdZero();
    }
    /**
     * <code>optional int32 motionThresholdZero = 30;</code>
     * @param value The motionThresholdZero to set.
     * @return This builder for chaining.
     */
    public Builder setMotionThresholdZero(int value) {
      copyOnWrite();
      instance.setMotionThresholdZero(value);
      return this;
    }
    /**
     * <code>optional int32 motionThresholdZero = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearMotionThresholdZero() {
      copyOnWrite();
      instance.clearMotionThresholdZero();
      return this;
    }

    /**
     * <code>optional bool motionDetectionEnabled = 31;</code>
     * @return whether the motionDetectionEnabled field is set.
     */
    @java.lang.Override
    public boolean hasMotionDetectionEnabled() {
      return instance.hasMotionDetectionEnabled();
    }
    /**
     * <code>optional bool motionDetectionEnabled = 31;</code>
     * @return The motionDetectionEnabled.
     */
    @java.lang.Override
    public boolean getMotionDetectionEnabled() {
      return instance.getMotionDetectionEnabled();
    }
    /**
     * <code>optional bool motionDetectionEnabled = 31;</code>
     * @param value The motionDetectionEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setMotionDetectionEnabled(boolean value) {
      copyOnWrite();
      instance.setMotionDetectionEnabled(value);
      return this;
    }
    /**
     * <code>optional bool motionDetectionEnabled = 31;</code>
     * @return This builder for chaining.
     */
    public Builder clearMotionDetectionEnabled() {
      copyOnWrite();
      instance.clearMotionDetectionEnabled();
      return this;
    }

    /**
     * <code>optional string lux = 32;</code>
     * @return whether the lux field is set.
     */
    @java.lang.Override
    public boolean hasLux() {
      return instance.hasLux();
    }
    /**
     * <code>optional string lux = 32;</code>
     * @return The lux.
     */
    @java.lang.Override
    public java.lang.String getLux() {
      return instance.getLux();
    }
    /**
     * <code>optional string lux = 32;</code>
     * @return The bytes for lux.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLuxBytes() {
      return instance.getLuxBytes();
    }
    /**
     * <code>optional string lux = 32;</code>
     * @param value The lux to set.
     * @return This builder for chaining.
     */
    public Builder setLux(
        java.lang.String value) {
      copyOnWrite();
      instance.setLux(value);
      return this;
    }
    /**
     * <code>optional string lux = 32;</code>
     * @return This builder for chaining.
     */
    public Builder clearLux() {
      copyOnWrite();
      instance.clearLux();
      return this;
    }
    /**
     * <code>optional string lux = 32;</code>
     * @param value The bytes for lux to set.
     * @return This builder for chaining.
     */
    public Builder setLuxBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLuxBytes(value);
      return this;
    }

    /**
     * <code>optional int32 statusLEDState = 33;</code>
     * @return whether the statusLEDState field is set.
     */
    @java.lang.Override
    public boolean hasStatusLEDState() {
      return instance.hasStatusLEDState();
    }
    /**
     * <code>optional int32 statusLEDState = 33;</code>
     * @return The statusLEDState.
     */
    @java.lang.Override
    public int getStatusLEDState() {
      return instance.getStatusLEDState();
    }
    /**
     * <code>optional int32 statusLEDState = 33;</code>
     * @param value The statusLEDState to set.
     * @return This builder for chaining.
     */
    public Builder setStatusLEDState(int value) {
      copyOnWrite();
      instance.setStatusLEDState(value);
      return this;
    }
    /**
     * <code>optional int32 statusLEDState = 33;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatusLEDState() {
      copyOnWrite();
      instance.clearStatusLEDState();
      return this;
    }

    /**
     * <code>optional int32 pirSens = 34;</code>
     * @return whether the pirSens field is set.
     */
    @java.lang.Override
    public boolean hasPirSens() {
      return instance.hasPirSens();
    }
    /**
     * <code>optional int32 pirSens = 34;</code>
     * @return The pirSens.
     */
    @java.lang.Override
    public int getPirSens() {
      return instance.getPirSens();
    }
    /**
     * <code>optional int32 pirSens = 34;</code>
     * @param value The pirSens to set.
     * @return This builder for chaining.
     */
    public Builder setPirSens(int value) {
      copyOnWrite();
      instance.setPirSens(value);
      return this;
    }
    /**
     * <code>optional int32 pirSens = 34;</code>
     * @return This builder for chaining.
     */
    public Builder clearPirSens() {
      copyOnWrite();
      instance.clearPirSens();
      return this;
    }

    /**
     * <code>optional int32 IRLED = 35;</code>
     * @return whether the iRLED field is set.
     */
    @java.lang.Override
    public boolean hasIRLED() {
      return instance.hasIRLED();
    }
    /**
     * <code>optional int32 IRLED = 35;</code>
     * @return The iRLED.
     */
    @java.lang.Override
    public int getIRLED() {
      return instance.getIRLED();
    }
    /**
     * <code>optional int32 IRLED = 35;</code>
     * @param value The iRLED to set.
     * @return This builder for chaining.
     */
    public Builder setIRLED(int value) {
      copyOnWrite();
      instance.setIRLED(value);
      return this;
    }
    /**
     * <code>optional int32 IRLED = 35;</code>
     * @return This builder for chaining.
     */
    public Builder clearIRLED() {
      copyOnWrite();
      instance.clearIRLED();
      return this;
    }

    /**
     * <code>optional int32 odObjectMinHeightPercent = 36;</code>
     * @return whether the odObjectMinHeightPercent field is set.
     */
    @java.lang.Override
    public boolean hasOdObjectMinHeightPercent() {
      return instance.hasOdObjectMinHeightPercent();
    }
    /**
     * <code>optional int32 odObjectMinHeightPercent = 36;</code>
     * @return The odObjectMinHeightPercent.
     */
    @java.lang.Override
    public int getOdObjectMinHeightPercent() {
      return instance.getOdObjectMinHeightPercent();
    }
    /**
     * <code>optional int32 odObjectMinHeightPercent = 36;</code>
     * @param value The odObjectMinHeightPercent to set.
     * @return This builder for chaining.
     */
    public Builder setOdObjectMinHeightPercent(int value) {
      copyOnWrite();
      instance.setOdObjectMinHeightPercent(value);
      return this;
    }
    /**
     * <code>optional int32 odObjectMinHeightPercent = 36;</code>
     * @return This builder for chaining.
     */
    public Builder clearOdObjectMinHeightPercent() {
      copyOnWrite();
      instance.clearOdObjectMinHeightPercent();
      return this;
    }

    /**
     * <code>optional int32 odObjectMinWidthPercent = 37;</code>
     * @return whether the odObjectMinWidthPercent field is set.
     */
    @java.lang.Override
    public boolean hasOdObjectMinWidthPercent() {
      return instance.hasOdObjectMinWidthPercent();
    }
    /**
     * <code>optional int32 odObjectMinWidthPercent = 37;</code>
     * @return The odObjectMinWidthPercent.
     */
    @java.lang.Override
    public int getOdObjectMinWidthPercent() {
      return instance.getOdObjectMinWidthPercent();
    }
    /**
     * <code>optional int32 odObjectMinWidthPercent = 37;</code>
     * @param value The odObjectMinWidthPercent to set.
     * @return This builder for chaining.
     */
    public Builder setOdObjectMinWidthPercent(int value) {
      copyOnWrite();
      instance.setOdObjectMinWidthPercent(value);
      return this;
    }
    /**
     * <code>optional int32 odObjectMinWidthPercent = 37;</code>
     * @return This builder for chaining.
     */
    public Builder clearOdObjectMinWidthPercent() {
      copyOnWrite();
      instance.clearOdObjectMinWidthPercent();
      return this;
    }

    /**
     * <code>optional float odClassificationConfidenceThreshold = 38;</code>
     * @return whether the odClassificationConfidenceThreshold field is set.
     */
    @java.lang.Override
    public boolean hasOdClassificationConfidenceThreshold() {
      return instance.hasOdClassificationConfidenceThreshold();
    }
    /**
     * <code>optional float odClassificationConfidenceThreshold = 38;</code>
     * @return The odClassificationConfidenceThreshold.
     */
    @java.lang.Override
    public float getOdClassificationConfidenceThreshold() {
      return instance.getOdClassificationConfidenceThreshold();
    }
    /**
     * <code>optional float odClassificationConfidenceThreshold = 38;</code>
     * @param value The odClassificationConfidenceThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setOdClassificationConfidenceThreshold(float value) {
      copyOnWrite();
      instance.setOdClassificationConfidenceThreshold(value);
      return this;
    }
    /**
     * <code>optional float odClassificationConfidenceThreshold = 38;</code>
     * @return This builder for chaining.
     */
    public Builder clearOdClassificationConfidenceThreshold() {
      copyOnWrite();
      instance.clearOdClassificationConfidenceThreshold();
      return this;
    }

    /**
     * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
     * @return whether the odEnableVideoAnalyticsWhileStreaming field is set.
     */
    @java.lang.Override
    public boolean hasOdEnableVideoAnalyticsWhileStreaming() {
      return instance.hasOdEnableVideoAnalyticsWhileStreaming();
    }
    /**
     * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
     * @return The odEnableVideoAnalyticsWhileStreaming.
     */
    @java.lang.Override
    public boolean getOdEnableVideoAnalyticsWhileStreaming() {
      return instance.getOdEnableVideoAnalyticsWhileStreaming();
    }
    /**
     * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
     * @param value The odEnableVideoAnalyticsWhileStreaming to set.
     * @return This builder for chaining.
     */
    public Builder setOdEnableVideoAnalyticsWhileStreaming(boolean value) {
      copyOnWrite();
      instance.setOdEnableVideoAnalyticsWhileStreaming(value);
      return this;
    }
    /**
     * <code>optional bool odEnableVideoAnalyticsWhileStreaming = 39;</code>
     * @return This builder for chaining.
     */
    public Builder clearOdEnableVideoAnalyticsWhileStreaming() {
      copyOnWrite();
      instance.clearOdEnableVideoAnalyticsWhileStreaming();
      return this;
    }

    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    @java.lang.Override
    public java.util.List<com.normetra.mobile.network.data.PbRssi> getRssiList() {
      return java.util.Collections.unmodifiableList(
          instance.getRssiList());
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    @java.lang.Override
    public int getRssiCount() {
      return instance.getRssiCount();
    }/**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    @java.lang.Override
    public com.normetra.mobile.network.data.PbRssi getRssi(int index) {
      return instance.getRssi(index);
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder setRssi(
        int index, com.normetra.mobile.network.data.PbRssi value) {
      copyOnWrite();
      instance.setRssi(index, value);
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder setRssi(
        int index, com.normetra.mobile.network.data.PbRssi.Builder builderForValue) {
      copyOnWrite();
      instance.setRssi(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder addRssi(com.normetra.mobile.network.data.PbRssi value) {
      copyOnWrite();
      instance.addRssi(value);
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder addRssi(
        int index, com.normetra.mobile.network.data.PbRssi value) {
      copyOnWrite();
      instance.addRssi(index, value);
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder addRssi(
        com.normetra.mobile.network.data.PbRssi.Builder builderForValue) {
      copyOnWrite();
      instance.addRssi(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder addRssi(
        int index, com.normetra.mobile.network.data.PbRssi.Builder builderForValue) {
      copyOnWrite();
      instance.addRssi(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder addAllRssi(
        java.lang.Iterable<? extends com.normetra.mobile.network.data.PbRssi> values) {
      copyOnWrite();
      instance.addAllRssi(values);
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder clearRssi() {
      copyOnWrite();
      instance.clearRssi();
      return this;
    }
    /**
     * <code>repeated PbRssi rssi = 40;</code>
     */
    public Builder removeRssi(int index) {
      copyOnWrite();
      instance.removeRssi(index);
      return this;
    }

    /**
     * <code>optional bool outdoorMonitoringEnabled = 41;</code>
     * @return whether the outdoorMonitoringEnabled field is set.
     */
    @java.lang.Override
    public boolean hasOutdoorMonitoringEnabled() {
      return instance.hasOutdoorMonitoringEnabled();
    }
    /**
     * <code>optional bool outdoorMonitoringEnabled = 41;</code>
     * @return The outdoorMonitoringEnabled.
     */
    @java.lang.Override
    public boolean getOutdoorMonitoringEnabled() {
      return instance.getOutdoorMonitoringEnabled();
    }
    /**
     * <code>optional bool outdoorMonitoringEnabled = 41;</code>
     * @param value The outdoorMonitoringEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setOutdoorMonitoringEnabled(boolean value) {
      copyOnWrite();
      instance.setOutdoorMonitoringEnabled(value);
      return this;
    }
    /**
     * <code>optional bool outdoorMonitoringEnabled = 41;</code>
     * @return This builder for chaining.
     */
    public Builder clearOutdoorMonitoringEnabled() {
      copyOnWrite();
      instance.clearOutdoorMonitoringEnabled();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.normetra.mobile.network.data.PbCameraSettingsAdmin();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "bitField1_",
            "macAddress_",
            "odEventObjectMask_",
            "logQDepth_",
            "logLevel_",
            "logEnabled_",
            "pirFilterCoefficient_",
            "pirHysteresisLow_",
            "pirHysteresisHigh_",
            "lastLogin_",
            "camAgentVersion_",
            "netConfigVersion_",
            "firmwareVersion_",
            "fps_",
            "idr_",
            "gopLength_",
            "kframe_",
            "longPress_",
            "bitRate_",
            "audioDirection_",
            "audioThreshold_",
            "audioSensitivity_",
            "audioSampleFormat_",
            "audioChunkBytes_",
            "audioSampleRate_",
            "audioChannelNum_",
            "audioDetectionEnabled_",
            "levelChangeDelayOne_",
            "levelChangeDelayZero_",
            "motionThresholdOne_",
            "motionThresholdZero_",
            "motionDetectionEnabled_",
            "lux_",
            "statusLEDState_",
            "pirSens_",
            "iRLED_",
            "odObjectMinHeightPercent_",
            "odObjectMinWidthPercent_",
            "odClassificationConfidenceThreshold_",
            "odEnableVideoAnalyticsWhileStreaming_",
            "rssi_",
            com.normetra.mobile.network.data.PbRssi.class,
            "outdoorMonitoringEnabled_",
          };
          java.lang.String info =
              "\u0000)\u0000\u0002\u0001))\u0000\u0001\u0000\u0001\u1208\u0000\u0002\u1004\u0001" +
              "\u0003\u1004\u0002\u0004\u1004\u0003\u0005\u1007\u0004\u0006\u1004\u0005\u0007\u1000" +
              "\u0006\b\u1000\u0007\t\u1002\b\n\u1208\t\u000b\u1208\n\f\u1208\u000b\r\u1004\f" +
              "\u000e\u1004\r\u000f\u1004\u000e\u0010\u1004\u000f\u0011\u1004\u0010\u0012\u1004" +
              "\u0011\u0013\u1004\u0012\u0014\u1004\u0013\u0015\u1004\u0014\u0016\u1004\u0015" +
              "\u0017\u1004\u0016\u0018\u1004\u0017\u0019\u1004\u0018\u001a\u1007\u0019\u001b" +
              "\u1004\u001a\u001c\u1004\u001b\u001d\u1004\u001c\u001e\u1004\u001d\u001f\u1007" +
              "\u001e \u1208\u001f!\u1004 \"\u1004!#\u1004\"$\u1004#%\u1004$&\u1001%'\u1007" +
              "&(\u001b)\u1007\'";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.normetra.mobile.network.data.PbCameraSettingsAdmin> parser = PARSER;
        if (parser == null) {
          synchronized (com.normetra.mobile.network.data.PbCameraSettingsAdmin.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.normetra.mobile.network.data.PbCameraSettingsAdmin>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.normetra.mobile.network.data.PbCameraSettingsAdmin DEFAULT_INSTANCE;
  static {
    PbCameraSettingsAdmin defaultInstance = new PbCameraSettingsAdmin();

    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PbCameraSettingsAdmin.class, defaultInstance);
  }

  public static com.normetra.mobile.network.data.PbCameraSettingsAdmin getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PbCameraSettingsAdmin> PARSER;

  public static com.google.protobuf.Parser<com.normetra.mobile.network.data.PbCameraSettingsAdmin> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
