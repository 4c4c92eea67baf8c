package normetra.cameras.messages.v1;

public final class CameraMessage extends
    com.google.protobuf.GeneratedMessageLite<
        CameraMessage, CameraMessage.Builder> implements
    // @@protoc_insertion_point(message_implements:normetra.cameras.messages.v1.CameraMessage)
    CameraMessageOrBuilder {
  private int bitField0_;
  private int messageCase_ = 0;
  private java.lang.Object message_;
  public enum MessageCase {
    CLIENT_STATE(2),
    CAMERA_STATE(3),
    FORWARDED_APERTURE_MESSAGE(4),
    ROOM_STATE(5),
    MESSAGE_NOT_SET(0);
    private final int value;
    private MessageCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static MessageCase valueOf(int value) {
      return forNumber(value);
    }

    public static MessageCase forNumber(int value) {
      switch (value) {
        case 2: return CLIENT_STATE;
        case 3: return CAMERA_STATE;
        case 4: return FORWARDED_APERTURE_MESSAGE;
        case 5: return ROOM_STATE;
        case 0: return MESSAGE_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public MessageCase
  getMessageCase() {
    return MessageCase.forNumber(
        messageCase_);
  }

  private void clearMessage() {
    messageCase_ = 0;
    message_ = null;
  }

  public static final int HEADER_FIELD_NUMBER = 1;
  private normetra.v1.Header header_;
  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  @java.lang.Override
  public boolean hasHeader() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  @java.lang.Override
  public normetra.v1.Header getHeader() {
    return header_ == null ? normetra.v1.Header.getDefaultInstance() : header_;
  }
  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  private void setHeader(normetra.v1.Header value) {
    value.getClass();
    header_ = value;
    bitField0_ |= 0x00000001;
    }
  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  private void mergeHeader(normetra.v1.Header value) {
    value.getClass();
    if (header_ != null &&
        header_ != normetra.v1.Header.getDefaultInstance()) {
      header_ =
        normetra.v1.Header.newBuilder(header_).mergeFrom(value).buildPartial();
    } else {
      header_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  private void clearHeader() {  header_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int CLIENT_STATE_FIELD_NUMBER = 2;
  /**
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  @java.lang.Override
  public boolean hasClientState() {
    return messageCase_ == 2;
  }
  /**
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  @java.lang.Override
  public normetra.cameras.states.v1.ClientState getClientState() {
    if (messageCase_ == 2) {
       return (normetra.cameras.states.v1.ClientState) message_;
    }
    return normetra.cameras.states.v1.ClientState.getDefaultInstance();
  }
  /**
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  private void setClientState(normetra.cameras.states.v1.ClientState value) {
    value.getClass();
  message_ = value;
    messageCase_ = 2;
  }
  /**
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  private void mergeClientState(normetra.cameras.states.v1.ClientState value) {
    value.getClass();
  if (messageCase_ == 2 &&
        message_ != normetra.cameras.states.v1.ClientState.getDefaultInstance()) {
      message_ = normetra.cameras.states.v1.ClientState.newBuilder((normetra.cameras.states.v1.ClientState) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 2;
  }
  /**
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  private void clearClientState() {
    if (messageCase_ == 2) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int CAMERA_STATE_FIELD_NUMBER = 3;
  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  @java.lang.Override
  public boolean hasCameraState() {
    return messageCase_ == 3;
  }
  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  @java.lang.Override
  public normetra.cameras.states.v1.CameraState getCameraState() {
    if (messageCase_ == 3) {
       return (normetra.cameras.states.v1.CameraState) message_;
    }
    return normetra.cameras.states.v1.CameraState.getDefaultInstance();
  }
  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  private void setCameraState(normetra.cameras.states.v1.CameraState value) {
    value.getClass();
  message_ = value;
    messageCase_ = 3;
  }
  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  private void mergeCameraState(normetra.cameras.states.v1.CameraState value) {
    value.getClass();
  if (messageCase_ == 3 &&
        message_ != normetra.cameras.states.v1.CameraState.getDefaultInstance()) {
      message_ = normetra.cameras.states.v1.CameraState.newBuilder((normetra.cameras.states.v1.CameraState) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 3;
  }
  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  private void clearCameraState() {
    if (messageCase_ == 3) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int FORWARDED_APERTURE_MESSAGE_FIELD_NUMBER = 4;
  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  @java.lang.Override
  public boolean hasForwardedApertureMessage() {
    return messageCase_ == 4;
  }
  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  @java.lang.Override
  public normetra.cameras.states.v1.ForwardedApertureMessage getForwardedApertureMessage() {
    if (messageCase_ == 4) {
       return (normetra.cameras.states.v1.ForwardedApertureMessage) message_;
    }
    return normetra.cameras.states.v1.ForwardedApertureMessage.getDefaultInstance();
  }
  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  private void setForwardedApertureMessage(normetra.cameras.states.v1.ForwardedApertureMessage value) {
    value.getClass();
  message_ = value;
    messageCase_ = 4;
  }
  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  private void mergeForwardedApertureMessage(normetra.cameras.states.v1.ForwardedApertureMessage value) {
    value.getClass();
  if (messageCase_ == 4 &&
        message_ != normetra.cameras.states.v1.ForwardedApertureMessage.getDefaultInstance()) {
      message_ = normetra.cameras.states.v1.ForwardedApertureMessage.newBuilder((normetra.cameras.states.v1.ForwardedApertureMessage) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 4;
  }
  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  private void clearForwardedApertureMessage() {
    if (messageCase_ == 4) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int ROOM_STATE_FIELD_NUMBER = 5;
  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  @java.lang.Override
  public boolean hasRoomState() {
    return messageCase_ == 5;
  }
  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  @java.lang.Override
  public normetra.cameras.states.v1.RoomState getRoomState() {
    if (messageCase_ == 5) {
       return (normetra.cameras.states.v1.RoomState) message_;
    }
    return normetra.cameras.states.v1.RoomState.getDefaultInstance();
  }
  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  private void setRoomState(normetra.cameras.states.v1.RoomState value) {
    value.getClass();
  message_ = value;
    messageCase_ = 5;
  }
  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  private void mergeRoomState(normetra.cameras.states.v1.RoomState value) {
    value.getClass();
  if (messageCase_ == 5 &&
        message_ != normetra.cameras.states.v1.RoomState.getDefaultInstance()) {
      message_ = normetra.cameras.states.v1.RoomState.newBuilder((normetra.cameras.states.v1.RoomState) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 5;
  }
  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  private void clearRoomState() {
    if (messageCase_ == 5) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.cameras.messages.v1.CameraMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(normetra.cameras.messages.v1.CameraMessage prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code normetra.cameras.messages.v1.CameraMessage}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        normetra.cameras.messages.v1.CameraMessage, Builder> implements
      // @@protoc_insertion_point(builder_implements:normetra.cameras.messages.v1.CameraMessage)
      normetra.cameras.messages.v1.CameraMessageOrBuilder {
    // Construct using normetra.cameras.messages.v1.CameraMessage.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @java.lang.Override
    public MessageCase
        getMessageCase() {
      return instance.getMessageCase();
    }

    public Builder clearMessage() {
      copyOnWrite();
      instance.clearMessage();
      return this;
    }

    /**
     * <code>.normetra.v1.Header header = 1;</code>
     */
    @java.lang.Override
    public boolean hasHeader() {
      return instance.hasHeader();
    }
    /**
     * <code>.normetra.v1.Header header = 1;</code>
     */
    @java.lang.Override
    public normetra.v1.Header getHeader() {
      return instance.getHeader();
    }
    /**
     * <code>.normetra.v1.Header header = 1;</code>
     */
    public Builder setHeader(normetra.v1.Header value) {
      copyOnWrite();
      instance.setHeader(value);
      return this;
      }
    /**
     * <code>.normetra.v1.Header header = 1;</code>
     */
    public Builder setHeader(
        normetra.v1.Header.Builder builderForValue) {
      copyOnWrite();
      instance.setHeader(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.v1.Header header = 1;</code>
     */
    public Builder mergeHeader(normetra.v1.Header value) {
      copyOnWrite();
      instance.mergeHeader(value);
      return this;
    }
    /**
     * <code>.normetra.v1.Header header = 1;</code>
     */
    public Builder clearHeader() {  copyOnWrite();
      instance.clearHeader();
      return this;
    }

    /**
     * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
     */
    @java.lang.Override
    public boolean hasClientState() {
      return instance.hasClientState();
    }
    /**
     * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
     */
    @java.lang.Override
    public normetra.cameras.states.v1.ClientState getClientState() {
      return instance.getClientState();
    }
    /**
     * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
     */
    public Builder setClientState(normetra.cameras.states.v1.ClientState value) {
      copyOnWrite();
      instance.setClientState(value);
      return this;
      }
    /**
     * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
     */
    public Builder setClientState(
        normetra.cameras.states.v1.ClientState.Builder builderForValue) {
      copyOnWrite();
      instance.setClientState(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
     */
    public Builder mergeClientState(normetra.cameras.states.v1.ClientState value) {
      copyOnWrite();
      instance.mergeClientState(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
     */
    public Builder clearClientState() {  copyOnWrite();
      instance.clearClientState();
      return this;
    }

    /**
     * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
     */
    @java.lang.Override
    public boolean hasCameraState() {
      return instance.hasCameraState();
    }
    /**
     * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
     */
    @java.lang.Override
    public normetra.cameras.states.v1.CameraState getCameraState() {
      return instance.getCameraState();
    }
    /**
     * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
     */
    public Builder setCameraState(normetra.cameras.states.v1.CameraState value) {
      copyOnWrite();
      instance.setCameraState(value);
      return this;
      }
    /**
     * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
     */
    public Builder setCameraState(
        normetra.cameras.states.v1.CameraState.Builder builderForValue) {
      copyOnWrite();
      instance.setCameraState(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
     */
    public Builder mergeCameraState(normetra.cameras.states.v1.CameraState value) {
      copyOnWrite();
      instance.mergeCameraState(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
     */
    public Builder clearCameraState() {  copyOnWrite();
      instance.clearCameraState();
      return this;
    }

    /**
     * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
     */
    @java.lang.Override
    public boolean hasForwardedApertureMessage() {
      return instance.hasForwardedApertureMessage();
    }
    /**
     * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
     */
    @java.lang.Override
    public normetra.cameras.states.v1.ForwardedApertureMessage getForwardedApertureMessage() {
      return instance.getForwardedApertureMessage();
    }
    /**
     * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
     */
    public Builder setForwardedApertureMessage(normetra.cameras.states.v1.ForwardedApertureMessage value) {
      copyOnWrite();
      instance.setForwardedApertureMessage(value);
      return this;
      }
    /**
     * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
     */
    public Builder setForwardedApertureMessage(
        normetra.cameras.states.v1.ForwardedApertureMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setForwardedApertureMessage(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
     */
    public Builder mergeForwardedApertureMessage(normetra.cameras.states.v1.ForwardedApertureMessage value) {
      copyOnWrite();
      instance.mergeForwardedApertureMessage(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
     */
    public Builder clearForwardedApertureMessage() {  copyOnWrite();
      instance.clearForwardedApertureMessage();
      return this;
    }

    /**
     * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
     */
    @java.lang.Override
    public boolean hasRoomState() {
      return instance.hasRoomState();
    }
    /**
     * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
     */
    @java.lang.Override
    public normetra.cameras.states.v1.RoomState getRoomState() {
      return instance.getRoomState();
    }
    /**
     * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
     */
    public Builder setRoomState(normetra.cameras.states.v1.RoomState value) {
      copyOnWrite();
      instance.setRoomState(value);
      return this;
      }
    /**
     * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
     */
    public Builder setRoomState(
        normetra.cameras.states.v1.RoomState.Builder builderForValue) {
      copyOnWrite();
      instance.setRoomState(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
     */
    public Builder mergeRoomState(normetra.cameras.states.v1.RoomState value) {
      copyOnWrite();
      instance.mergeRoomState(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
     */
    public Builder clearRoomState() {  copyOnWrite();
      instance.clearRoomState();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:normetra.cameras.messages.v1.CameraMessage)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new normetra.cameras.messages.v1.CameraMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "message_",
            "messageCase_",
            "bitField0_",
            "header_",
            normetra.cameras.states.v1.ClientState.class,
            normetra.cameras.states.v1.CameraState.class,
            normetra.cameras.states.v1.ForwardedApertureMessage.class,
            normetra.cameras.states.v1.RoomState.class,
          };
          java.lang.String info =
              "\u0000\u0005\u0001\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1009\u0000" +
              "\u0002<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<normetra.cameras.messages.v1.CameraMessage> parser = PARSER;
        if (parser == null) {
          synchronized (normetra.cameras.messages.v1.CameraMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<normetra.cameras.messages.v1.CameraMessage>(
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


  // @@protoc_insertion_point(class_scope:normetra.cameras.messages.v1.CameraMessage)
  private static final normetra.cameras.messages.v1.CameraMessage DEFAULT_INSTANCE;
  static {
    CameraMessage defaultInstance = new CameraMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CameraMessage.class, defaultInstance);
  }

  public static normetra.cameras.messages.v1.CameraMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CameraMessage> PARSER;

  public static com.google.protobuf.Parser<CameraMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
