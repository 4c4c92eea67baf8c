package com.normetra.mobile.network.data;

public final class PbCameraSettings extends com.google.protobuf.GeneratedMessageLite<
    PbCameraSettings, PbCameraSettings.Builder> implements
    PbCameraSettingsOrBuilder {
  private PbCameraSettings() {
    name_ = "";
    wifiSsid_ = "";
    vaZoningMask_ = emptyBooleanList();
    supportedResolutions_ = emptyIntList();
  }
  private int bitField0_;
  public static final int NAME_FIELD_NUMBER = 1;
  private java.lang.String name_;
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  private void setName(
      java.lang.String value) {
    value.getClass();
  
    name_ = value;
  }
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int NOTIFICATIONSENABLE_FIELD_NUMBER = 2;
  private boolean notificationsEnable_;
  @java.lang.Override
  public boolean getNotificationsEnable() {
    return notificationsEnable_;
  }
  private void setNotificationsEnable(boolean value) {
    
    notificationsEnable_ = value;
  }
  private void clearNotificationsEnable() {
    
    notificationsEnable_ = false;
  }

  public static final int DOORBELLNOTIFICATIONSENABLE_FIELD_NUMBER = 3;
  private boolean doorbellNotificationsEnable_;
  @java.lang.Override
  public boolean getDoorbellNotificationsEnable() {
    return doorbellNotificationsEnable_;
  }
  private void setDoorbellNotificationsEnable(boolean value) {
    
    doorbellNotificationsEnable_ = value;
  }
  private void clearDoorbellNotificationsEnable() {
    
    doorbellNotificationsEnable_ = false;
  }

  public static final int PRIVACYENABLE_FIELD_NUMBER = 4;
  private boolean privacyEnable_;
  @java.lang.Override
  public boolean getPrivacyEnable() {
    return privacyEnable_;
  }
  private void setPrivacyEnable(boolean value) {
    
    privacyEnable_ = value;
  }
  private void clearPrivacyEnable() {
    
    privacyEnable_ = false;
  }

  public static final int PIRENABLE_FIELD_NUMBER = 5;
  private boolean pirEnable_;
  @java.lang.Override
  public boolean getPirEnable() {
    return pirEnable_;
  }
  private void setPirEnable(boolean value) {
    
    pirEnable_ = value;
  }
  private void clearPirEnable() {
    
    pirEnable_ = false;
  }

  public static final int VAENABLE_FIELD_NUMBER = 6;
  private boolean vaEnable_;
  @java.lang.Override
  public boolean getVaEnable() {
    return vaEnable_;
  }
  private void setVaEnable(boolean value) {
    
    vaEnable_ = value;
  }
  private void clearVaEnable() {
    
    vaEnable_ = false;
  }

  public static final int MICENABLE_FIELD_NUMBER = 7;
  private boolean micEnable_;
  @java.lang.Override
  public boolean getMicEnable() {
    return micEnable_;
  }
  private void setMicEnable(boolean value) {
    
    micEnable_ = value;
  }
  private void clearMicEnable() {
    
    micEnable_ = false;
  }

  public static final int CANRECORD_FIELD_NUMBER = 8;
  private boolean canRecord_;
  @java.lang.Override
  public boolean getCanRecord() {
    return canRecord_;
  }
  private void setCanRecord(boolean value) {
    
    canRecord_ = value;
  }
  private void clearCanRecord() {
    
    canRecord_ = false;
  }

  public static final int CANSTREAM_FIELD_NUMBER = 9;
  private boolean canStream_;
  @java.lang.Override
  public boolean getCanStream() {
    return canStream_;
  }
  private void setCanStream(boolean value) {
    
    canStream_ = value;
  }
  private void clearCanStream() {
    
    canStream_ = false;
  }

  public static final int PRIVACYMODE_FIELD_NUMBER = 10;
  private boolean privacyMode_;
  @java.lang.Override
  public boolean getPrivacyMode() {
    return privacyMode_;
  }
  private void setPrivacyMode(boolean value) {
    
    privacyMode_ = value;
  }
  private void clearPrivacyMode() {
    
    privacyMode_ = false;
  }

  public static final int WIFISSID_FIELD_NUMBER = 11;
  private java.lang.String wifiSsid_;
  @java.lang.Override
  public java.lang.String getWifiSsid() {
    return wifiSsid_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getWifiSsidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(wifiSsid_);
  }
  private void setWifiSsid(
      java.lang.String value) {
    value.getClass();
  
    wifiSsid_ = value;
  }
  private void clearWifiSsid() {
    
    wifiSsid_ = getDefaultInstance().getWifiSsid();
  }
  private void setWifiSsidBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    wifiSsid_ = value.toStringUtf8();
    
  }

  public static final int MOTIONSENSITIVITY_FIELD_NUMBER = 12;
  private long motionSensitivity_;
  @java.lang.Override
  public long getMotionSensitivity() {
    return motionSensitivity_;
  }
  private void setMotionSensitivity(long value) {
    
    motionSensitivity_ = value;
  }
  private void clearMotionSensitivity() {
    
    motionSensitivity_ = 0L;
  }

  public static final int SPEAKERVOLUME_FIELD_NUMBER = 13;
  private long speakerVolume_;
  @java.lang.Override
  public long getSpeakerVolume() {
    return speakerVolume_;
  }
  private void setSpeakerVolume(long value) {
    
    speakerVolume_ = value;
  }
  private void clearSpeakerVolume() {
    
    speakerVolume_ = 0L;
  }

  public static final int MICSENSITIVITY_FIELD_NUMBER = 14;
  private long micSensitivity_;
  @java.lang.Override
  public long getMicSensitivity() {
    return micSensitivity_;
  }
  private void setMicSensitivity(long value) {
    
    micSensitivity_ = value;
  }
  private void clearMicSensitivity() {
    
    micSensitivity_ = 0L;
  }

  public static final int MAXDIGITALZOOM_FIELD_NUMBER = 15;
  private float maxDigitalZoom_;
  @java.lang.Override
  public boolean hasMaxDigitalZoom() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public float getMaxDigitalZoom() {
    return maxDigitalZoom_;
  }
  private void setMaxDigitalZoom(float value) {
    bitField0_ |= 0x00000001;
    maxDigitalZoom_ = value;
  }
  private void clearMaxDigitalZoom() {
    bitField0_ = (bitField0_ & ~0x00000001);
    maxDigitalZoom_ = 0F;
  }

  public static final int VAZONINGENABLE_FIELD_NUMBER = 16;
  private boolean vaZoningEnable_;
  @java.lang.Override
  public boolean getVaZoningEnable() {
    return vaZoningEnable_;
  }
  private void setVaZoningEnable(boolean value) {
    
    vaZoningEnable_ = value;
  }
  private void clearVaZoningEnable() {
    
    vaZoningEnable_ = false;
  }

  public static final int VAZONINGROWS_FIELD_NUMBER = 17;
  private int vaZoningRows_;
  @java.lang.Override
  public int getVaZoningRows() {
    return vaZoningRows_;
  }
  private void setVaZoningRows(int value) {
    
    vaZoningRows_ = value;
  }
  private void clearVaZoningRows() {
    
    vaZoningRows_ = 0;
  }

  public static final int VAZONINGCOLS_FIELD_NUMBER = 18;
  private int vaZoningCols_;
  @java.lang.Override
  public int getVaZoningCols() {
    return vaZoningCols_;
  }
  private void setVaZoningCols(int value) {
    
    vaZoningCols_ = value;
  }
  private void clearVaZoningCols() {
    
    vaZoningCols_ = 0;
  }

  public static final int VAZONINGMASK_FIELD_NUMBER = 19;
  private com.google.protobuf.Internal.BooleanList vaZoningMask_;
  @java.lang.Override
  public java.util.List<java.lang.Boolean>
      getVaZoningMaskList() {
    return vaZoningMask_;
  }
  @java.lang.Override
  public int getVaZoningMaskCount() {
    return vaZoningMask_.size();
  }
  @java.lang.Override
  public boolean getVaZoningMask(int index) {
    return vaZoningMask_.getBoolean(index);
  }
  private int vaZoningMaskMemoizedSerializedSize = -1;
  private void ensureVaZoningMaskIsMutable() {
    com.google.protobuf.Internal.BooleanList tmp = vaZoningMask_;
    if (!tmp.isModifiable()) {
      vaZoningMask_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  private void setVaZoningMask(
      int index, boolean value) {
    ensureVaZoningMaskIsMutable();
    vaZoningMask_.setBoolean(index, value);
  }
  private void addVaZoningMask(boolean value) {
    ensureVaZoningMaskIsMutable();
    vaZoningMask_.addBoolean(value);
  }
  private void addAllVaZoningMask(
      java.lang.Iterable<? extends java.lang.Boolean> values) {
    ensureVaZoningMaskIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vaZoningMask_);
  }
  private void clearVaZoningMask() {
    vaZoningMask_ = emptyBooleanList();
  }

  public static final int SUPPORTEDRESOLUTIONS_FIELD_NUMBER = 20;
  private com.google.protobuf.Internal.IntList supportedResolutions_;
  private static final com.google.protobuf.Internal.ListAdapter.Converter<
      java.lang.Integer, com.normetra.mobile.network.data.PbCameraResolution> supportedResolutions_converter_ =
          new com.google.protobuf.Internal.ListAdapter.Converter<
              java.lang.Integer, com.normetra.mobile.network.data.PbCameraResolution>() {
            @java.lang.Override
            public com.normetra.mobile.network.data.PbCameraResolution convert(java.lang.Integer from) {
              com.normetra.mobile.network.data.PbCameraResolution result = com.normetra.mobile.network.data.PbCameraResolution.forNumber(from);
              return result == null ? com.normetra.mobile.network.data.PbCameraResolution.UNRECOGNIZED : result;
            }
          };
  @java.lang.Override
  public java.util.List<com.normetra.mobile.network.data.PbCameraResolution> getSupportedResolutionsList() {
    return new com.google.protobuf.Internal.ListAdapter<
        java.lang.Integer, com.normetra.mobile.network.data.PbCameraResolution>(supportedResolutions_, supportedResolutions_converter_);
  }
  @java.lang.Override
  public int getSupportedResolutionsCount() {
    return supportedResolutions_.size();
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraResolution getSupportedResolutions(int index) {
    return supportedResolutions_converter_.convert(supportedResolutions_.getInt(index));
  }
  @java.lang.Override
  public java.util.List<java.lang.Integer>
  getSupportedResolutionsValueList() {
    return supportedResolutions_;
  }
  @java.lang.Override
  public int getSupportedResolutionsValue(int index) {
    return supportedResolutions_.getInt(index);
  }
  private int supportedResolutionsMemoizedSerializedSize;
  private void ensureSupportedResolutionsIsMutable() {
    com.google.protobuf.Internal.IntList tmp = supportedResolutions_;
    if (!tmp.isModifiable()) {
      supportedResolutions_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setSupportedResolutions(
      int index, com.normetra.mobile.network.data.PbCameraResolution value) {
    value.getClass();
    ensureSupportedResolutionsIsMutable();
    supportedResolutions_.setInt(index, value.getNumber());
  }
  private void addSupportedResolutions(com.normetra.mobile.network.data.PbCameraResolution value) {
    value.getClass();
    ensureSupportedResolutionsIsMutable();
    supportedResolutions_.addInt(value.getNumber());
  }
  private void addAllSupportedResolutions(
      java.lang.Iterable<? extends com.normetra.mobile.network.data.PbCameraResolution> values) {
    ensureSupportedResolutionsIsMutable();
    for (com.normetra.mobile.network.data.PbCameraResolution value : values) {
      supportedResolutions_.addInt(value.getNumber());
    }
  }
  private void clearSupportedResolutions() {
    supportedResolutions_ = emptyIntList();
  }
  private void setSupportedResolutionsValue(
      int index, int value) {
    ensureSupportedResolutionsIsMutable();
    supportedResolutions_.setInt(index, value);
  }
  private void addSupportedResolutionsValue(int value) {
    ensureSupportedResolutionsIsMutable();
    supportedResolutions_.addInt(value);
  }
  private void addAllSupportedResolutionsValue(
      java.lang.Iterable<java.lang.Integer> values) {
    ensureSupportedResolutionsIsMutable();
    for (int value : values) {
      supportedResolutions_.addInt(value);
    }
  }

  public static final int PICTUREQUALITY_FIELD_NUMBER = 21;
  private int pictureQuality_;
  @java.lang.Override
  public boolean hasPictureQuality() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getPictureQualityValue() {
    return pictureQuality_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraResolution getPictureQuality() {
    com.normetra.mobile.network.data.PbCameraResolution result = com.normetra.mobile.network.data.PbCameraResolution.forNumber(pictureQuality_);
    return result == null ? com.normetra.mobile.network.data.PbCameraResolution.UNRECOGNIZED : result;
  }
  private void setPictureQualityValue(int value) {
    bitField0_ |= 0x00000002;
    pictureQuality_ = value;
  }
  private void setPictureQuality(com.normetra.mobile.network.data.PbCameraResolution value) {
    pictureQuality_ = value.getNumber();
    bitField0_ |= 0x00000002;
  }
  private void clearPictureQuality() {
    bitField0_ = (bitField0_ & ~0x00000002);
    pictureQuality_ = 0;
  }

  public static final int PIRLEVEL_FIELD_NUMBER = 22;
  private int pirLevel_;
  @java.lang.Override
  public int getPirLevelValue() {
    return pirLevel_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbSettingsValue getPirLevel() {
    com.normetra.mobile.network.data.PbSettingsValue result = com.normetra.mobile.network.data.PbSettingsValue.forNumber(pirLevel_);
    return result == null ? com.normetra.mobile.network.data.PbSettingsValue.UNRECOGNIZED : result;
  }
  private void setPirLevelValue(int value) {
    pirLevel_ = value;
  }
  private void setPirLevel(com.normetra.mobile.network.data.PbSettingsValue value) {
    pirLevel_ = value.getNumber();
    
  }
  private void clearPirLevel() {
    
    pirLevel_ = 0;
  }

  public static final int ODLEVEL_FIELD_NUMBER = 23;
  private int odLevel_;
  @java.lang.Override
  public int getOdLevelValue() {
    return odLevel_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbSettingsValue getOdLevel() {
    com.normetra.mobile.network.data.PbSettingsValue result = com.normetra.mobile.network.data.PbSettingsValue.forNumber(odLevel_);
    return result == null ? com.normetra.mobile.network.data.PbSettingsValue.UNRECOGNIZED : result;
  }
  private void setOdLevelValue(int value) {
    odLevel_ = value;
  }
  private void setOdLevel(com.normetra.mobile.network.data.PbSettingsValue value) {
    odLevel_ = value.getNumber();
    
  }
  private void clearOdLevel() {
    
    odLevel_ = 0;
  }

  public static final int STATUSLIGHT_FIELD_NUMBER = 24;
  private int statusLight_;
  @java.lang.Override
  public int getStatusLightValue() {
    return statusLight_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbSettingsValue getStatusLight() {
    com.normetra.mobile.network.data.PbSettingsValue result = com.normetra.mobile.network.data.PbSettingsValue.forNumber(statusLight_);
    return result == null ? com.normetra.mobile.network.data.PbSettingsValue.UNRECOGNIZED : result;
  }
  private void setStatusLightValue(int value) {
    statusLight_ = value;
  }
  private void setStatusLight(com.normetra.mobile.network.data.PbSettingsValue value) {
    statusLight_ = value.getNumber();
    
  }
  private void clearStatusLight() {
    
    statusLight_ = 0;
  }

  public static final int NIGHTVISION_FIELD_NUMBER = 25;
  private int nightVision_;
  @java.lang.Override
  public int getNightVisionValue() {
    return nightVision_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbSettingsValue getNightVision() {
    com.normetra.mobile.network.data.PbSettingsValue result = com.normetra.mobile.network.data.PbSettingsValue.forNumber(nightVision_);
    return result == null ? com.normetra.mobile.network.data.PbSettingsValue.UNRECOGNIZED : result;
  }
  private void setNightVisionValue(int value) {
    nightVision_ = value;
  }
  private void setNightVision(com.normetra.mobile.network.data.PbSettingsValue value) {
    nightVision_ = value.getNumber();
    
  }
  private void clearNightVision() {
    
    nightVision_ = 0;
  }

  public static final int DOORBELLCHIMEVOLUME_FIELD_NUMBER = 26;
  private int doorbellChimeVolume_;
  @java.lang.Override
  public int getDoorbellChimeVolumeValue() {
    return doorbellChimeVolume_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbSettingsValue getDoorbellChimeVolume() {
    com.normetra.mobile.network.data.PbSettingsValue result = com.normetra.mobile.network.data.PbSettingsValue.forNumber(doorbellChimeVolume_);
    return result == null ? com.normetra.mobile.network.data.PbSettingsValue.UNRECOGNIZED : result;
  }
  private void setDoorbellChimeVolumeValue(int value) {
    doorbellChimeVolume_ = value;
  }
  private void setDoorbellChimeVolume(com.normetra.mobile.network.data.PbSettingsValue value) {
    doorbellChimeVolume_ = value.getNumber();
    
  }
  private void clearDoorbellChimeVolume() {
    
    doorbellChimeVolume_ = 0;
  }

  public static final int SHUTTEROFF_FIELD_NUMBER = 27;
  private int shutterOff_;
  @java.lang.Override
  public boolean hasShutterOff() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getShutterOffValue() {
    return shutterOff_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbShutterState getShutterOff() {
    com.normetra.mobile.network.data.PbShutterState result = com.normetra.mobile.network.data.PbShutterState.forNumber(shutterOff_);
    return result == null ? com.normetra.mobile.network.data.PbShutterState.UNRECOGNIZED : result;
  }
  private void setShutterOffValue(int value) {
    bitField0_ |= 0x00000004;
    shutterOff_ = value;
  }
  private void setShutterOff(com.normetra.mobile.network.data.PbShutterState value) {
    shutterOff_ = value.getNumber();
    bitField0_ |= 0x00000004;
  }
  private void clearShutterOff() {
    bitField0_ = (bitField0_ & ~0x00000004);
    shutterOff_ = 0;
  }

  public static final int SHUTTERAWAY_FIELD_NUMBER = 28;
  private int shutterAway_;
  @java.lang.Override
  public boolean hasShutterAway() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public int getShutterAwayValue() {
    return shutterAway_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbShutterState getShutterAway() {
    com.normetra.mobile.network.data.PbShutterState result = com.normetra.mobile.network.data.PbShutterState.forNumber(shutterAway_);
    return result == null ? com.normetra.mobile.network.data.PbShutterState.UNRECOGNIZED : result;
  }
  private void setShutterAwayValue(int value) {
    bitField0_ |= 0x00000008;
    shutterAway_ = value;
  }
  private void setShutterAway(com.normetra.mobile.network.data.PbShutterState value) {
    shutterAway_ = value.getNumber();
    bitField0_ |= 0x00000008;
  }
  private void clearShutterAway() {
    bitField0_ = (bitField0_ & ~0x00000008);
    shutterAway_ = 0;
  }

  public static final int SHUTTERHOME_FIELD_NUMBER = 29;
  private int shutterHome_;
  @java.lang.Override
  public boolean hasShutterHome() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public int getShutterHomeValue() {
    return shutterHome_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbShutterState getShutterHome() {
    com.normetra.mobile.network.data.PbShutterState result = com.normetra.mobile.network.data.PbShutterState.forNumber(shutterHome_);
    return result == null ? com.normetra.mobile.network.data.PbShutterState.UNRECOGNIZED : result;
  }
  private void setShutterHomeValue(int value) {
    bitField0_ |= 0x00000010;
    shutterHome_ = value;
  }
  private void setShutterHome(com.normetra.mobile.network.data.PbShutterState value) {
    shutterHome_ = value.getNumber();
    bitField0_ |= 0x00000010;
  }
  private void clearShutterHome() {
    bitField0_ = (bitField0_ & ~0x00000010);
    shutterHome_ = 0;
  }

  public static final int ADMIN_FIELD_NUMBER = 30;
  private com.normetra.mobile.network.data.PbCameraSettingsAdmin admin_;
  @java.lang.Override
  public boolean hasAdmin() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsAdmin getAdmin() {
    return admin_ == null ? com.normetra.mobile.network.data.PbCameraSettingsAdmin.getDefaultInstance() : admin_;
  }
  private void setAdmin(com.normetra.mobile.network.data.PbCameraSettingsAdmin value) {
    value.getClass();
    admin_ = value;
    bitField0_ |= 0x00000020;
  }
  private void mergeAdmin(com.normetra.mobile.network.data.PbCameraSettingsAdmin value) {
    value.getClass();
    if (admin_ != null &&
        admin_ != com.normetra.mobile.network.data.PbCameraSettingsAdmin.getDefaultInstance()) {
      admin_ =
        com.normetra.mobile.network.data.PbCameraSettingsAdmin.newBuilder(admin_).mergeFrom(value).buildPartial();
    } else {
      admin_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  private void clearAdmin() {  admin_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int SPOTLIGHT_FIELD_NUMBER = 31;
  private com.normetra.mobile.network.data.PbCameraSettingsSpotlight spotlight_;
  @java.lang.Override
  public boolean hasSpotlight() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsSpotlight getSpotlight() {
    return spotlight_ == null ? com.normetra.mobile.network.data.PbCameraSettingsSpotlight.getDefaultInstance() : spotlight_;
  }
  private void setSpotlight(com.normetra.mobile.network.data.PbCameraSettingsSpotlight value) {
    value.getClass();
    spotlight_ = value;
    bitField0_ |= 0x00000040;
  }
  private void mergeSpotlight(com.normetra.mobile.network.data.PbCameraSettingsSpotlight value) {
    value.getClass();
    if (spotlight_ != null &&
        spotlight_ != com.normetra.mobile.network.data.PbCameraSettingsSpotlight.getDefaultInstance()) {
      spotlight_ =
        com.normetra.mobile.network.data.PbCameraSettingsSpotlight.newBuilder(spotlight_).mergeFrom(value).buildPartial();
    } else {
      spotlight_ = value;
    }
    bitField0_ |= 0x00000040;
  }
  private void clearSpotlight() {  spotlight_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static final int VIDEOFLIP_FIELD_NUMBER = 32;
  private com.normetra.mobile.network.data.PbCameraSettingsVideoFlip videoFlip_;
  @java.lang.Override
  public boolean hasVideoFlip() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsVideoFlip getVideoFlip() {
    return videoFlip_ == null ? com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.getDefaultInstance() : videoFlip_;
  }
  private void setVideoFlip(com.normetra.mobile.network.data.PbCameraSettingsVideoFlip value) {
    value.getClass();
    videoFlip_ = value;
    bitField0_ |= 0x00000080;
  }
  private void mergeVideoFlip(com.normetra.mobile.network.data.PbCameraSettingsVideoFlip value) {
    value.getClass();
    if (videoFlip_ != null &&
        videoFlip_ != com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.getDefaultInstance()) {
      videoFlip_ =
        com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.newBuilder(videoFlip_).mergeFrom(value).buildPartial();
    } else {
      videoFlip_ = value;
    }
    bitField0_ |= 0x00000080;
  }
  private void clearVideoFlip() {  videoFlip_ = null;
    bitField0_ = (bitField0_ & ~0x00000080);
  }

  public static final int ALARMSTATE_FIELD_NUMBER = 33;
  private com.normetra.mobile.network.data.PbCameraSettingsAlarmState alarmState_;
  @java.lang.Override
  public boolean hasAlarmState() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsAlarmState getAlarmState() {
    return alarmState_ == null ? com.normetra.mobile.network.data.PbCameraSettingsAlarmState.getDefaultInstance() : alarmState_;
  }
  private void setAlarmState(com.normetra.mobile.network.data.PbCameraSettingsAlarmState value) {
    value.getClass();
    alarmState_ = value;
    bitField0_ |= 0x00000100;
  }
  private void mergeAlarmState(com.normetra.mobile.network.data.PbCameraSettingsAlarmState value) {
    value.getClass();
    if (alarmState_ != null &&
        alarmState_ != com.normetra.mobile.network.data.PbCameraSettingsAlarmState.getDefaultInstance()) {
      alarmState_ =
        com.normetra.mobile.network.data.PbCameraSettingsAlarmState.newBuilder(alarmState_).mergeFrom(value).buildPartial();
    } else {
      alarmState_ = value;
    }
    bitField0_ |= 0x00000100;
  }
  private void clearAlarmState() {  alarmState_ = null;
    bitField0_ = (bitField0_ & ~0x00000100);
  }

  public static final int MOTION_FIELD_NUMBER = 34;
  private com.normetra.mobile.network.data.PbCameraSettingsMotion motion_;
  @java.lang.Override
  public boolean hasMotion() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsMotion getMotion() {
    return motion_ == null ? com.normetra.mobile.network.data.PbCameraSettingsMotion.getDefaultInstance() : motion_;
  }
  private void setMotion(com.normetra.mobile.network.data.PbCameraSettingsMotion value) {
    value.getClass();
    motion_ = value;
    bitField0_ |= 0x00000200;
  }
  private void mergeMotion(com.normetra.mobile.network.data.PbCameraSettingsMotion value) {
    value.getClass();
    if (motion_ != null &&
        motion_ != com.normetra.mobile.network.data.PbCameraSettingsMotion.getDefaultInstance()) {
      motion_ =
        com.normetra.mobile.network.data.PbCameraSettingsMotion.newBuilder(motion_).mergeFrom(value).buildPartial();
    } else {
      motion_ = value;
    }
    bitField0_ |= 0x00000200;
  }
  private void clearMotion() {  motion_ = null;
    bitField0_ = (bitField0_ & ~0x00000200);
  }

  public static final int NOTIFICATIONS_FIELD_NUMBER = 35;
  private com.normetra.mobile.network.data.PbCameraSettingsNotifications notifications_;
  @java.lang.Override
  public boolean hasNotifications() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsNotifications getNotifications() {
    return notifications_ == null ? com.normetra.mobile.network.data.PbCameraSettingsNotifications.getDefaultInstance() : notifications_;
  }
  private void setNotifications(com.normetra.mobile.network.data.PbCameraSettingsNotifications value) {
    value.getClass();
    notifications_ = value;
    bitField0_ |= 0x00000400;
  }
  private void mergeNotifications(com.normetra.mobile.network.data.PbCameraSettingsNotifications value) {
    value.getClass();
    if (notifications_ != null &&
        notifications_ != com.normetra.mobile.network.data.PbCameraSettingsNotifications.getDefaultInstance()) {
      notifications_ =
        com.normetra.mobile.network.data.PbCameraSettingsNotifications.newBuilder(notifications_).mergeFrom(value).buildPartial();
    } else {
      notifications_ = value;
    }
    bitField0_ |= 0x00000400;
  }
  private void clearNotifications() {  notifications_ = null;
    bitField0_ = (bitField0_ & ~0x00000400);
  }

  public static final int MOTIONNOTIFICATIONSONLYWHILEUNMONITORED_FIELD_NUMBER = 36;
  private boolean motionNotificationsOnlyWhileUnmonitored_;
  @java.lang.Override
  public boolean hasMotionNotificationsOnlyWhileUnmonitored() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  @java.lang.Override
  public boolean getMotionNotificationsOnlyWhileUnmonitored() {
    return motionNotificationsOnlyWhileUnmonitored_;
  }
  private void setMotionNotificationsOnlyWhileUnmonitored(boolean value) {
    bitField0_ |= 0x00000800;
    motionNotificationsOnlyWhileUnmonitored_ = value;
  }
  private void clearMotionNotificationsOnlyWhileUnmonitored() {
    bitField0_ = (bitField0_ & ~0x00000800);
    motionNotificationsOnlyWhileUnmonitored_ = false;
  }

  public static final int DOORBELLCHIMETYPE_FIELD_NUMBER = 37;
  private int doorbellChimeType_;
  @java.lang.Override
  public boolean hasDoorbellChimeType() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  @java.lang.Override
  public int getDoorbellChimeTypeValue() {
    return doorbellChimeType_;
  }
  @java.lang.Override
  public com.normetra.mobile.network.data.PbCameraSettingsChimeType getDoorbellChimeType() {
    com.normetra.mobile.network.data.PbCameraSettingsChimeType result = com.normetra.mobile.network.data.PbCameraSettingsChimeType.forNumber(doorbellChimeType_);
    return result == null ? com.normetra.mobile.network.data.PbCameraSettingsChimeType.UNRECOGNIZED : result;
  }
  private void setDoorbellChimeTypeValue(int value) {
    bitField0_ |= 0x00001000;
    doorbellChimeType_ = value;
  }
  private void setDoorbellChimeType(com.normetra.mobile.network.data.PbCameraSettingsChimeType value) {
    doorbellChimeType_ = value.getNumber();
    bitField0_ |= 0x00001000;
  }
  private void clearDoorbellChimeType() {
    bitField0_ = (bitField0_ & ~0x00001000);
    doorbellChimeType_ = 0;
  }

  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.normetra.mobile.network.data.PbCameraSettings parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.normetra.mobile.network.data.PbCameraSettings prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.normetra.mobile.network.data.PbCameraSettings, Builder> implements
      com.normetra.mobile.network.data.PbCameraSettingsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    public Builder setName(
        java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    @java.lang.Override
    public boolean getNotificationsEnable() {
      return instance.getNotificationsEnable();
    }
    public Builder setNotificationsEnable(boolean value) {
      copyOnWrite();
      instance.setNotificationsEnable(value);
      return this;
    }
    public Builder clearNotificationsEnable() {
      copyOnWrite();
      instance.clearNotificationsEnable();
      return this;
    }

    @java.lang.Override
    public boolean getDoorbellNotificationsEnable() {
      return instance.getDoorbellNotificationsEnable();
    }
    public Builder setDoorbellNotificationsEnable(boolean value) {
      copyOnWrite();
      instance.setDoorbellNotificationsEnable(value);
      return this;
    }
    public Builder clearDoorbellNotificationsEnable() {
      copyOnWrite();
      instance.clearDoorbellNotificationsEnable();
      return this;
    }

    @java.lang.Override
    public boolean getPrivacyEnable() {
      return instance.getPrivacyEnable();
    }
    public Builder setPrivacyEnable(boolean value) {
      copyOnWrite();
      instance.setPrivacyEnable(value);
      return this;
    }
    public Builder clearPrivacyEnable() {
      copyOnWrite();
      instance.clearPrivacyEnable();
      return this;
    }

    @java.lang.Override
    public boolean getPirEnable() {
      return instance.getPirEnable();
    }
    public Builder setPirEnable(boolean value) {
      copyOnWrite();
      instance.setPirEnable(value);
      return this;
    }
    public Builder clearPirEnable() {
      copyOnWrite();
      instance.clearPirEnable();
      return this;
    }

    @java.lang.Override
    public boolean getVaEnable() {
      return instance.getVaEnable();
    }
    public Builder setVaEnable(boolean value) {
      copyOnWrite();
      instance.setVaEnable(value);
      return this;
    }
    public Builder clearVaEnable() {
      copyOnWrite();
      instance.clearVaEnable();
      return this;
    }

    @java.lang.Override
    public boolean getMicEnable() {
      return instance.getMicEnable();
    }
    public Builder setMicEnable(boolean value) {
      copyOnWrite();
      instance.setMicEnable(value);
      return this;
    }
    public Builder clearMicEnable() {
      copyOnWrite();
      instance.clearMicEnable();
      return this;
    }

    @java.lang.Override
    public boolean getCanRecord() {
      return instance.getCanRecord();
    }
    public Builder setCanRecord(boolean value) {
      copyOnWrite();
      instance.setCanRecord(value);
      return this;
    }
    public Builder clearCanRecord() {
      copyOnWrite();
      instance.clearCanRecord();
      return this;
    }

    @java.lang.Override
    public boolean getCanStream() {
      return instance.getCanStream();
    }
    public Builder setCanStream(boolean value) {
      copyOnWrite();
      instance.setCanStream(value);
      return this;
    }
    public Builder clearCanStream() {
      copyOnWrite();
      instance.clearCanStream();
      return this;
    }

    @java.lang.Override
    public boolean getPrivacyMode() {
      return instance.getPrivacyMode();
    }
    public Builder setPrivacyMode(boolean value) {
      copyOnWrite();
      instance.setPrivacyMode(value);
      return this;
    }
    public Builder clearPrivacyMode() {
      copyOnWrite();
      instance.clearPrivacyMode();
      return this;
    }

    @java.lang.Override
    public java.lang.String getWifiSsid() {
      return instance.getWifiSsid();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getWifiSsidBytes() {
      return instance.getWifiSsidBytes();
    }
    public Builder setWifiSsid(
        java.lang.String value) {
      copyOnWrite();
      instance.setWifiSsid(value);
      return this;
    }
    public Builder clearWifiSsid() {
      copyOnWrite();
      instance.clearWifiSsid();
      return this;
    }
    public Builder setWifiSsidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setWifiSsidBytes(value);
      return this;
    }

    @java.lang.Override
    public long getMotionSensitivity() {
      return instance.getMotionSensitivity();
    }
    public Builder setMotionSensitivity(long value) {
      copyOnWrite();
      instance.setMotionSensitivity(value);
      return this;
    }
    public Builder clearMotionSensitivity() {
      copyOnWrite();
      instance.clearMotionSensitivity();
      return this;
    }

    @java.lang.Override
    public long getSpeakerVolume() {
      return instance.getSpeakerVolume();
    }
    public Builder setSpeakerVolume(long value) {
      copyOnWrite();
      instance.setSpeakerVolume(value);
      return this;
    }
    public Builder clearSpeakerVolume() {
      copyOnWrite();
      instance.clearSpeakerVolume();
      return this;
    }

    @java.lang.Override
    public long getMicSensitivity() {
      return instance.getMicSensitivity();
    }
    public Builder setMicSensitivity(long value) {
      copyOnWrite();
      instance.setMicSensitivity(value);
      return this;
    }
    public Builder clearMicSensitivity() {
      copyOnWrite();
      instance.clearMicSensitivity();
      return this;
    }

    @java.lang.Override
    public boolean hasMaxDigitalZoom() {
      return instance.hasMaxDigitalZoom();
    }
    @java.lang.Override
    public float getMaxDigitalZoom() {
      return instance.getMaxDigitalZoom();
    }
    public Builder setMaxDigitalZoom(float value) {
      copyOnWrite();
      instance.setMaxDigitalZoom(value);
      return this;
    }
    public Builder clearMaxDigitalZoom() {
      copyOnWrite();
      instance.clearMaxDigitalZoom();
      return this;
    }

    @java.lang.Override
    public boolean getVaZoningEnable() {
      return instance.getVaZoningEnable();
    }
    public Builder setVaZoningEnable(boolean value) {
      copyOnWrite();
      instance.setVaZoningEnable(value);
      return this;
    }
    public Builder clearVaZoningEnable() {
      copyOnWrite();
      instance.clearVaZoningEnable();
      return this;
    }

    @java.lang.Override
    public int getVaZoningRows() {
      return instance.getVaZoningRows();
    }
    public Builder setVaZoningRows(int value) {
      copyOnWrite();
      instance.setVaZoningRows(value);
      return this;
    }
    public Builder clearVaZoningRows() {
      copyOnWrite();
      instance.clearVaZoningRows();
      return this;
    }

    @java.lang.Override
    public int getVaZoningCols() {
      return instance.getVaZoningCols();
    }
    public Builder setVaZoningCols(int value) {
      copyOnWrite();
      instance.setVaZoningCols(value);
      return this;
    }
    public Builder clearVaZoningCols() {
      copyOnWrite();
      instance.clearVaZoningCols();
      return this;
    }

    @java.lang.Override
    public java.util.List<java.lang.Boolean>
        getVaZoningMaskList() {
      return java.util.Collections.unmodifiableList(
          instance.getVaZoningMaskList());
    }
    @java.lang.Override
    public int getVaZoningMaskCount() {
      return instance.getVaZoningMaskCount();
    }
    @java.lang.Override
    public boolean getVaZoningMask(int index) {
      return instance.getVaZoningMask(index);
    }
    public Builder setVaZoningMask(
        int index, boolean value) {
      copyOnWrite();
      instance.setVaZoningMask(index, value);
      return this;
    }
    public Builder addVaZoningMask(boolean value) {
      copyOnWrite();
      instance.addVaZoningMask(value);
      return this;
    }
    public Builder addAllVaZoningMask(
        java.lang.Iterable<? extends java.lang.Boolean> values) {
      copyOnWrite();
      instance.addAllVaZoningMask(values);
      return this;
    }
    public Builder clearVaZoningMask() {
      copyOnWrite();
      instance.clearVaZoningMask();
      return this;
    }

    @java.lang.Override
    public java.util.List<com.normetra.mobile.network.data.PbCameraResolution> getSupportedResolutionsList() {
      return instance.getSupportedResolutionsList();
    }
    @java.lang.Override
    public int getSupportedResolutionsCount() {
      return instance.getSupportedResolutionsCount();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraResolution getSupportedResolutions(int index) {
      return instance.getSupportedResolutions(index);
    }
    public Builder setSupportedResolutions(
        int index, com.normetra.mobile.network.data.PbCameraResolution value) {
      copyOnWrite();
      instance.setSupportedResolutions(index, value);
      return this;
    }
    public Builder addSupportedResolutions(com.normetra.mobile.network.data.PbCameraResolution value) {
      copyOnWrite();
      instance.addSupportedResolutions(value);
      return this;
    }
    public Builder addAllSupportedResolutions(
        java.lang.Iterable<? extends com.normetra.mobile.network.data.PbCameraResolution> values) {
      copyOnWrite();
      instance.addAllSupportedResolutions(values);
      return this;
    }
    public Builder clearSupportedResolutions() {
      copyOnWrite();
      instance.clearSupportedResolutions();
      return this;
    }

    @java.lang.Override
    public java.util.List<java.lang.Integer>
    getSupportedResolutionsValueList() {
      return java.util.Collections.unmodifiableList(
          instance.getSupportedResolutionsValueList());
    }
    @java.lang.Override
    public int getSupportedResolutionsValue(int index) {
      return instance.getSupportedResolutionsValue(index);
    }
    public Builder setSupportedResolutionsValue(
        int index, int value) {
      copyOnWrite();
      instance.setSupportedResolutionsValue(index, value);
      return this;
    }
    public Builder addSupportedResolutionsValue(int value) {
      copyOnWrite();
      instance.addSupportedResolutionsValue(value);
      return this;
    }
    public Builder addAllSupportedResolutionsValue(
        java.lang.Iterable<java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllSupportedResolutionsValue(values);
      return this;
    }

    @java.lang.Override
    public boolean hasPictureQuality() {
      return instance.hasPictureQuality();
    }
    @java.lang.Override
    public int getPictureQualityValue() {
      return instance.getPictureQualityValue();
    }
    public Builder setPictureQualityValue(int value) {
      copyOnWrite();
      instance.setPictureQualityValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraResolution getPictureQuality() {
      return instance.getPictureQuality();
    }
    public Builder setPictureQuality(com.normetra.mobile.network.data.PbCameraResolution value) {
      copyOnWrite();
      instance.setPictureQuality(value);
      return this;
    }
    public Builder clearPictureQuality() {
      copyOnWrite();
      instance.clearPictureQuality();
      return this;
    }

    @java.lang.Override
    public int getPirLevelValue() {
      return instance.getPirLevelValue();
    }
    public Builder setPirLevelValue(int value) {
      copyOnWrite();
      instance.setPirLevelValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbSettingsValue getPirLevel() {
      return instance.getPirLevel();
    }
    public Builder setPirLevel(com.normetra.mobile.network.data.PbSettingsValue value) {
      copyOnWrite();
      instance.setPirLevel(value);
      return this;
    }
    public Builder clearPirLevel() {
      copyOnWrite();
      instance.clearPirLevel();
      return this;
    }

    @java.lang.Override
    public int getOdLevelValue() {
      return instance.getOdLevelValue();
    }
    public Builder setOdLevelValue(int value) {
      copyOnWrite();
      instance.setOdLevelValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbSettingsValue getOdLevel() {
      return instance.getOdLevel();
    }
    public Builder setOdLevel(com.normetra.mobile.network.data.PbSettingsValue value) {
      copyOnWrite();
      instance.setOdLevel(value);
      return this;
    }
    public Builder clearOdLevel() {
      copyOnWrite();
      instance.clearOdLevel();
      return this;
    }

    @java.lang.Override
    public int getStatusLightValue() {
      return instance.getStatusLightValue();
    }
    public Builder setStatusLightValue(int value) {
      copyOnWrite();
      instance.setStatusLightValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbSettingsValue getStatusLight() {
      return instance.getStatusLight();
    }
    public Builder setStatusLight(com.normetra.mobile.network.data.PbSettingsValue value) {
      copyOnWrite();
      instance.setStatusLight(value);
      return this;
    }
    public Builder clearStatusLight() {
      copyOnWrite();
      instance.clearStatusLight();
      return this;
    }

    @java.lang.Override
    public int getNightVisionValue() {
      return instance.getNightVisionValue();
    }
    public Builder setNightVisionValue(int value) {
      copyOnWrite();
      instance.setNightVisionValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbSettingsValue getNightVision() {
      return instance.getNightVision();
    }
    public Builder setNightVision(com.normetra.mobile.network.data.PbSettingsValue value) {
      copyOnWrite();
      instance.setNightVision(value);
      return this;
    }
    public Builder clearNightVision() {
      copyOnWrite();
      instance.clearNightVision();
      return this;
    }

    @java.lang.Override
    public int getDoorbellChimeVolumeValue() {
      return instance.getDoorbellChimeVolumeValue();
    }
    public Builder setDoorbellChimeVolumeValue(int value) {
      copyOnWrite();
      instance.setDoorbellChimeVolumeValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbSettingsValue getDoorbellChimeVolume() {
      return instance.getDoorbellChimeVolume();
    }
    public Builder setDoorbellChimeVolume(com.normetra.mobile.network.data.PbSettingsValue value) {
      copyOnWrite();
      instance.setDoorbellChimeVolume(value);
      return this;
    }
    public Builder clearDoorbellChimeVolume() {
      copyOnWrite();
      instance.clearDoorbellChimeVolume();
      return this;
    }

    @java.lang.Override
    public boolean hasShutterOff() {
      return instance.hasShutterOff();
    }
    @java.lang.Override
    public int getShutterOffValue() {
      return instance.getShutterOffValue();
    }
    public Builder setShutterOffValue(int value) {
      copyOnWrite();
      instance.setShutterOffValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbShutterState getShutterOff() {
      return instance.getShutterOff();
    }
    public Builder setShutterOff(com.normetra.mobile.network.data.PbShutterState value) {
      copyOnWrite();
      instance.setShutterOff(value);
      return this;
    }
    public Builder clearShutterOff() {
      copyOnWrite();
      instance.clearShutterOff();
      return this;
    }

    @java.lang.Override
    public boolean hasShutterAway() {
      return instance.hasShutterAway();
    }
    @java.lang.Override
    public int getShutterAwayValue() {
      return instance.getShutterAwayValue();
    }
    public Builder setShutterAwayValue(int value) {
      copyOnWrite();
      instance.setShutterAwayValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbShutterState getShutterAway() {
      return instance.getShutterAway();
    }
    public Builder setShutterAway(com.normetra.mobile.network.data.PbShutterState value) {
      copyOnWrite();
      instance.setShutterAway(value);
      return this;
    }
    public Builder clearShutterAway() {
      copyOnWrite();
      instance.clearShutterAway();
      return this;
    }

    @java.lang.Override
    public boolean hasShutterHome() {
      return instance.hasShutterHome();
    }
    @java.lang.Override
    public int getShutterHomeValue() {
      return instance.getShutterHomeValue();
    }
    public Builder setShutterHomeValue(int value) {
      copyOnWrite();
      instance.setShutterHomeValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbShutterState getShutterHome() {
      return instance.getShutterHome();
    }
    public Builder setShutterHome(com.normetra.mobile.network.data.PbShutterState value) {
      copyOnWrite();
      instance.setShutterHome(value);
      return this;
    }
    public Builder clearShutterHome() {
      copyOnWrite();
      instance.clearShutterHome();
      return this;
    }

    @java.lang.Override
    public boolean hasAdmin() {
      return instance.hasAdmin();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsAdmin getAdmin() {
      return instance.getAdmin();
    }
    public Builder setAdmin(com.normetra.mobile.network.data.PbCameraSettingsAdmin value) {
      copyOnWrite();
      instance.setAdmin(value);
      return this;
      }
    public Builder setAdmin(
        com.normetra.mobile.network.data.PbCameraSettingsAdmin.Builder builderForValue) {
      copyOnWrite();
      instance.setAdmin(builderForValue.build());
      return this;
    }
    public Builder mergeAdmin(com.normetra.mobile.network.data.PbCameraSettingsAdmin value) {
      copyOnWrite();
      instance.mergeAdmin(value);
      return this;
    }
    public Builder clearAdmin() {  copyOnWrite();
      instance.clearAdmin();
      return this;
    }

    @java.lang.Override
    public boolean hasSpotlight() {
      return instance.hasSpotlight();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsSpotlight getSpotlight() {
      return instance.getSpotlight();
    }
    public Builder setSpotlight(com.normetra.mobile.network.data.PbCameraSettingsSpotlight value) {
      copyOnWrite();
      instance.setSpotlight(value);
      return this;
      }
    public Builder setSpotlight(
        com.normetra.mobile.network.data.PbCameraSettingsSpotlight.Builder builderForValue) {
      copyOnWrite();
      instance.setSpotlight(builderForValue.build());
      return this;
    }
    public Builder mergeSpotlight(com.normetra.mobile.network.data.PbCameraSettingsSpotlight value) {
      copyOnWrite();
      instance.mergeSpotlight(value);
      return this;
    }
    public Builder clearSpotlight() {  copyOnWrite();
      instance.clearSpotlight();
      return this;
    }

    @java.lang.Override
    public boolean hasVideoFlip() {
      return instance.hasVideoFlip();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsVideoFlip getVideoFlip() {
      return instance.getVideoFlip();
    }
    public Builder setVideoFlip(com.normetra.mobile.network.data.PbCameraSettingsVideoFlip value) {
      copyOnWrite();
      instance.setVideoFlip(value);
      return this;
      }
    public Builder setVideoFlip(
        com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.Builder builderForValue) {
      copyOnWrite();
      instance.setVideoFlip(builderForValue.build());
      return this;
    }
    public Builder mergeVideoFlip(com.normetra.mobile.network.data.PbCameraSettingsVideoFlip value) {
      copyOnWrite();
      instance.mergeVideoFlip(value);
      return this;
    }
    public Builder clearVideoFlip() {  copyOnWrite();
      instance.clearVideoFlip();
      return this;
    }

    @java.lang.Override
    public boolean hasAlarmState() {
      return instance.hasAlarmState();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsAlarmState getAlarmState() {
      return instance.getAlarmState();
    }
    public Builder setAlarmState(com.normetra.mobile.network.data.PbCameraSettingsAlarmState value) {
      copyOnWrite();
      instance.setAlarmState(value);
      return this;
      }
    public Builder setAlarmState(
        com.normetra.mobile.network.data.PbCameraSettingsAlarmState.Builder builderForValue) {
      copyOnWrite();
      instance.setAlarmState(builderForValue.build());
      return this;
    }
    public Builder mergeAlarmState(com.normetra.mobile.network.data.PbCameraSettingsAlarmState value) {
      copyOnWrite();
      instance.mergeAlarmState(value);
      return this;
    }
    public Builder clearAlarmState() {  copyOnWrite();
      instance.clearAlarmState();
      return this;
    }

    @java.lang.Override
    public boolean hasMotion() {
      return instance.hasMotion();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsMotion getMotion() {
      return instance.getMotion();
    }
    public Builder setMotion(com.normetra.mobile.network.data.PbCameraSettingsMotion value) {
      copyOnWrite();
      instance.setMotion(value);
      return this;
      }
    public Builder setMotion(
        com.normetra.mobile.network.data.PbCameraSettingsMotion.Builder builderForValue) {
      copyOnWrite();
      instance.setMotion(builderForValue.build());
      return this;
    }
    public Builder mergeMotion(com.normetra.mobile.network.data.PbCameraSettingsMotion value) {
      copyOnWrite();
      instance.mergeMotion(value);
      return this;
    }
    public Builder clearMotion() {  copyOnWrite();
      instance.clearMotion();
      return this;
    }

    @java.lang.Override
    public boolean hasNotifications() {
      return instance.hasNotifications();
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsNotifications getNotifications() {
      return instance.getNotifications();
    }
    public Builder setNotifications(com.normetra.mobile.network.data.PbCameraSettingsNotifications value) {
      copyOnWrite();
      instance.setNotifications(value);
      return this;
      }
    public Builder setNotifications(
        com.normetra.mobile.network.data.PbCameraSettingsNotifications.Builder builderForValue) {
      copyOnWrite();
      instance.setNotifications(builderForValue.build());
      return this;
    }
    public Builder mergeNotifications(com.normetra.mobile.network.data.PbCameraSettingsNotifications value) {
      copyOnWrite();
      instance.mergeNotifications(value);
      return this;
    }
    public Builder clearNotifications() {  copyOnWrite();
      instance.clearNotifications();
      return this;
    }

    @java.lang.Override
    public boolean hasMotionNotificationsOnlyWhileUnmonitored() {
      return instance.hasMotionNotificationsOnlyWhileUnmonitored();
    }
    @java.lang.Override
    public boolean getMotionNotificationsOnlyWhileUnmonitored() {
      return instance.getMotionNotificationsOnlyWhileUnmonitored();
    }
    public Builder setMotionNotificationsOnlyWhileUnmonitored(boolean value) {
      copyOnWrite();
      instance.setMotionNotificationsOnlyWhileUnmonitored(value);
      return this;
    }
    public Builder clearMotionNotificationsOnlyWhileUnmonitored() {
      copyOnWrite();
      instance.clearMotionNotificationsOnlyWhileUnmonitored();
      return this;
    }

    @java.lang.Override
    public boolean hasDoorbellChimeType() {
      return instance.hasDoorbellChimeType();
    }
    @java.lang.Override
    public int getDoorbellChimeTypeValue() {
      return instance.getDoorbellChimeTypeValue();
    }
    public Builder setDoorbellChimeTypeValue(int value) {
      copyOnWrite();
      instance.setDoorbellChimeTypeValue(value);
      return this;
    }
    @java.lang.Override
    public com.normetra.mobile.network.data.PbCameraSettingsChimeType getDoorbellChimeType() {
      return instance.getDoorbellChimeType();
    }
    public Builder setDoorbellChimeType(com.normetra.mobile.network.data.PbCameraSettingsChimeType value) {
      copyOnWrite();
      instance.setDoorbellChimeType(value);
      return this;
    }
    public Builder clearDoorbellChimeType() {
      copyOnWrite();
      instance.clearDoorbellChimeType();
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
        return new com.normetra.mobile.network.data.PbCameraSettings();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names in schema order, paired with the encoded field layout below.
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "name_",
            "notificationsEnable_",
            "doorbellNotificationsEnable_",
            "privacyEnable_",
            "pirEnable_",
            "vaEnable_",
            "micEnable_",
            "canRecord_",
            "canStream_",
            "privacyMode_",
            "wifiSsid_",
            "motionSensitivity_",
            "speakerVolume_",
            "micSensitivity_",
            "maxDigitalZoom_",
            "vaZoningEnable_",
            "vaZoningRows_",
            "vaZoningCols_",
            "vaZoningMask_",
            "supportedResolutions_",
            "pictureQuality_",
            "pirLevel_",
            "odLevel_",
            "statusLight_",
            "nightVision_",
            "doorbellChimeVolume_",
            "shutterOff_",
            "shutterAway_",
            "shutterHome_",
            "admin_",
            "spotlight_",
            "videoFlip_",
            "alarmState_",
            "motion_",
            "notifications_",
            "motionNotificationsOnlyWhileUnmonitored_",
            "doorbellChimeType_",
          };
          java.lang.String info =
              "\u0000%\u0000\u0001\u0001%%\u0000\u0002\u0000\u0001\u0208\u0002\u0007\u0003\u0007\u0004" +
              "\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n\u0007\u000b\u0208" +
              "\f\u0002\r\u0002\u000e\u0002\u000f\u1001\u0000\u0010\u0007\u0011\u0004\u0012\u0004" +
              "\u0013*\u0014,\u0015\u100c\u0001\u0016\f\u0017\f\u0018\f\u0019\f\u001a\f\u001b" +
              "\u100c\u0002\u001c\u100c\u0003\u001d\u100c\u0004\u001e\u1009\u0005\u001f\u1009" +
              "\u0006 \u1009\u0007!\u1009\b\"\u1009\t#\u1009\n$\u1007\u000b%\u100c\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.normetra.mobile.network.data.PbCameraSettings> parser = PARSER;
        if (parser == null) {
          synchronized (com.normetra.mobile.network.data.PbCameraSettings.class) {
            parser = PARSER;
            if (parser == null) {
              parser = 
                  new DefaultInstanceBasedParser<com.normetra.mobile.network.data.PbCameraSettings>(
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


  private static final com.normetra.mobile.network.data.PbCameraSettings DEFAULT_INSTANCE;
  static {
    PbCameraSettings defaultInstance = new PbCameraSettings();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PbCameraSettings.class, defaultInstance);
  }

  public static com.normetra.mobile.network.data.PbCameraSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PbCameraSettings> PARSER;

  public static com.google.protobuf.Parser<PbCameraSettings> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
