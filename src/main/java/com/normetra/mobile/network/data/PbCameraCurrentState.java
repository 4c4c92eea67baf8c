package com.normetra.mobile.network.data;

public final class PbCameraCurrentState extends
    com.google.protobuf.GeneratedMessageLite<
        PbCameraCurrentState, PbCameraCurrentState.Builder> implements
    PbCameraCurrentStateOrBuilder {
  private PbCameraCurrentState() {
  }
  public static final int OTADOWNLOADING_FIELD_NUMBER = 1;
  private boolean otaDownloading_;
  /**
   * <code>bool otaDownloading = 1;</code>
   * @return The otaDownloading.
   */
  @java.lang.Override
  public boolean getOtaDownloading() {
    return otaDownloading_;
  }
  /**
   * <code>bool otaDownloading = 1;</code>
   * @param value The otaDownloading to set.
   */
  private void setOtaDownloading(boolean value) {

    otaDownloading_ = value;
  }
  /**
   * <code>bool otaDownloading = 1;</code>
   */
  private void clearOtaDownloading() {

    otaDownloading_ = false;
  }

  public static final int OTAFLASHING_FIELD_NUMBER = 2;
  private boolean otaFlashing_;
  /**
   * <code>bool otaFlashing = 2;</code>
   * @return The otaFlashing.
   */
  @java.lang.Override
  public boolean getOtaFlashing() {
    return otaFlashing_;
  }
  /**
   * <code>bool otaFlashing = 2;</code>
   * @param value The otaFlashing to set.
   */
  private void setOtaFlashing(boolean value) {

    otaFlashing_ = value;
  }
  /**
   * <code>bool otaFlashing = 2;</code>
   */
  private void clearOtaFlashing() {

    otaFlashing_ = false;
  }

  public static final int BATTERYCHARGING_FIELD_NUMBER = 3;
  private boolean batteryCharging_;
  /**
   * <code>bool batteryCharging = 3;</code>
   * @return The batteryCharging.
   */
  @java.lang.Override
  public boolean getBatteryCharging() {
    return batteryCharging_;
  }
  /**
   * <code>bool batteryCharging = 3;</code>
   * @param value The batteryCharging to set.
   */
  private void setBatteryCharging(boolean value) {

    batteryCharging_ = value;
  }
  /**
   * <code>bool batteryCharging = 3;</code>
   */
  private void clearBatteryCharging() {

    batteryCharging_ = false;
  }

  public static final int WEBRTCPROVIDER_FIELD_NUMBER = 4;
  private int webrtcProvider_;
  /**
   * @return The enum numeric value on the wire for webrtcProvider.
   */
  @java.lang.Override
  public int getWebrtcProviderValue() {
    return webrtcProvider_;
  }
  /**
   * @return The webrtcProvider.
   */
  @java.lang.Override
  public PbCameraProvider getWebrtcProvider() {
    @SuppressWarnings("deprecation")
    PbCameraProvider result = PbCameraProvider.forNumber(webrtcProvider_);
    return result == null ? PbCameraProvider.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for webrtcProvider to set.
   */
  private void setWebrtcProviderValue(int value) {
    this.webrtcProvider_ = value;
  }
  /**
   * @param value The webrtcProvider to set.
   */
  private void setWebrtcProvider(PbCameraProvider value) {
    this.webrtcProvider_ = value.getNumber();

  }
  private void clearWebrtcProvider() {

    webrtcProvider_ = 0;
  }

  public static final int RECORDINGPROVIDER_FIELD_NUMBER = 5;
  private int recordingProvider_;
  /**
   * @return The enum numeric value on the wire for recordingProvider.
   */
  @java.lang.Override
  public int getRecordingProviderValue() {
    return recordingProvider_;
  }
  /**
   * @return The recordingProvider.
   */
  @java.lang.Override
  public PbCameraProvider getRecordingProvider() {
    @SuppressWarnings("deprecation")
    PbCameraProvider result = PbCameraProvider.forNumber(recordingProvider_);
    return result == null ? PbCameraProvider.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for recordingProvider to set.
   */
  private void setRecordingProviderValue(int value) {
    this.recordingProvider_ = value;
  }
  /**
   * @param value The recordingProvider to set.
   */
  private void setRecordingProvider(PbCameraProvider value) {
    this.recordingProvider_ = value.getNumber();

  }
  private void clearRecordingProvider() {

    recordingProvider_ = 0;
  }

  public static PbCameraCurrentState parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PbCameraCurrentState parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbCameraCurrentState parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PbCameraCurrentState parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbCameraCurrentState parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PbCameraCurrentState parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbCameraCurrentState parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PbCameraCurrentState parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PbCameraCurrentState parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PbCameraCurrentState parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PbCameraCurrentState parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PbCameraCurrentState parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PbCameraCurrentState prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PbCameraCurrentState, Builder> implements
      PbCameraCurrentStateOrBuilder {
    // Construct using com.normetra.mobile.network.data.PbCameraCurrentState.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool otaDownloading = 1;</code>
     * @return The otaDownloading.
     */
    @java.lang.Override
    public boolean getOtaDownloading() {
      return instance.getOtaDownloading();
    }
    /**
     * <code>bool otaDownloading = 1;</code>
     * @param value The otaDownloading to set.
     * @return This builder for chaining.
     */
    public Builder setOtaDownloading(boolean value) {
      copyOnWrite();
      instance.setOtaDownloading(value);
      return this;
    }
    /**
     * <code>bool otaDownloading = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearOtaDownloading() {
      copyOnWrite();
      instance.clearOtaDownloading();
      return this;
    }

    /**
     * <code>bool otaFlashing = 2;</code>
     * @return The otaFlashing.
     */
    @java.lang.Override
    public boolean getOtaFlashing() {
      return instance.getOtaFlashing();
    }
    /**
     * <code>bool otaFlashing = 2;</code>
     * @param value The otaFlashing to set.
     * @return This builder for chaining.
     */
    public Builder setOtaFlashing(boolean value) {
      copyOnWrite();
      instance.setOtaFlashing(value);
      return this;
    }
    /**
     * <code>bool otaFlashing = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOtaFlashing() {
      copyOnWrite();
      instance.clearOtaFlashing();
      return this;
    }

    /**
     * <code>bool batteryCharging = 3;</code>
     * @return The batteryCharging.
     */
    @java.lang.Override
    public boolean getBatteryCharging() {
      return instance.getBatteryCharging();
    }
    /**
     * <code>bool batteryCharging = 3;</code>
     * @param value The batteryCharging to set.
     * @return This builder for chaining.
     */
    public Builder setBatteryCharging(boolean value) {
      copyOnWrite();
      instance.setBatteryCharging(value);
      return this;
    }
    /**
     * <code>bool batteryCharging = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearBatteryCharging() {
      copyOnWrite();
      instance.clearBatteryCharging();
      return this;
    }

    /**
     * @return The enum numeric value on the wire for webrtcProvider.
     */
    @java.lang.Override
    public int getWebrtcProviderValue() {
      return instance.getWebrtcProviderValue();
    }
    /**
     * @param value The enum numeric value on the wire for webrtcProvider to set.
     * @return This builder for chaining.
     */
    public Builder setWebrtcProviderValue(int value) {
      copyOnWrite();
      instance.setWebrtcProviderValue(value);
      return this;
    }
    /**
     * @return The webrtcProvider.
     */
    @java.lang.Override
    public PbCameraProvider getWebrtcProvider() {
      return instance.getWebrtcProvider();
    }
    /**
     * @param value The webrtcProvider to set.
     * @return This builder for chaining.
     */
    public Builder setWebrtcProvider(PbCameraProvider value) {
      copyOnWrite();
      instance.setWebrtcProvider(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearWebrtcProvider() {
      copyOnWrite();
      instance.clearWebrtcProvider();
      return this;
    }

    /**
     * @return The enum numeric value on the wire for recordingProvider.
     */
    @java.lang.Override
    public int getRecordingProviderValue() {
      return instance.getRecordingProviderValue();
    }
    /**
     * @param value The enum numeric value on the wire for recordingProvider to set.
     * @return This builder for chaining.
     */
    public Builder setRecordingProviderValue(int value) {
      copyOnWrite();
      instance.setRecordingProviderValue(value);
      return this;
    }
    /**
     * @return The recordingProvider.
     */
    @java.lang.Override
    public PbCameraProvider getRecordingProvider() {
      return instance.getRecordingProvider();
    }
    /**
     * @param value The recordingProvider to set.
     * @return This builder for chaining.
     */
    public Builder setRecordingProvider(PbCameraProvider value) {
      copyOnWrite();
      instance.setRecordingProvider(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearRecordingProvider() {
      copyOnWrite();
      instance.clearRecordingProvider();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PbCameraCurrentState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "otaDownloading_",
            "otaFlashing_",
            "batteryCharging_",
            "webrtcProvider_",
            "recordingProvider_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0007\u0002" +
              "\u0007\u0003\u0007\u0004\f\u0005\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PbCameraCurrentState> parser = PARSER;
        if (parser == null) {
          synchronized (PbCameraCurrentState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PbCameraCurrentState>(DEFAULT_INSTANCE);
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


  private static final PbCameraCurrentState DEFAULT_INSTANCE;
  static {
    PbCameraCurrentState defaultInstance = new PbCameraCurrentState();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PbCameraCurrentState.class, defaultInstance);
  }

  public static PbCameraCurrentState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PbCameraCurrentState> PARSER;

  public static com.google.protobuf.Parser<PbCameraCurrentState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
