package normetra.media.controls.v1;

/**
 * Protobuf type {@code normetra.media.controls.v1.Tag}
 */
public final class Tag extends
        com.google.protobuf.GeneratedMessageLite<
                Tag, Tag.Builder> implements
        // @@protoc_insertion_point(message_implements:normetra.media.controls.v1.Tag)
        TagOrBuilder {
  private Tag() {
    name_ = "";
  }
  private int bitField0_;
  public static final int NAME_FIELD_NUMBER = 1;
  private java.lang.String name_;
  /**
   * <code>optional string name = 1;</code>
   * @return Whether the name field is set.
   */
  @java.lang.Override
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string name = 1;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <code>optional string name = 1;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>optional string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    name_ = value;
  }
  /**
   * <code>optional string name = 1;</code>
   */
  private void clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>optional string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int FRAME_NUMBER_FIELD_NUMBER = 2;
  private int frameNumber_;
  /**
   * <code>optional uint32 frame_number = 2;</code>
   * @return Whether the frameNumber field is set.
   */
  @java.lang.Override
  public boolean hasFrameNumber() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional uint32 frame_number = 2;</code>
   * @return The frameNumber.
   */
  @java.lang.Override
  public int getFrameNumber() {
    return frameNumber_;
  }
  /**
   * <code>optional uint32 frame_number = 2;</code>
   * @param value The frameNumber to set.
   */
  private void setFrameNumber(int value) {
    bitField0_ |= 0x00000002;
    frameNumber_ = value;
  }
  /**
   * <code>optional uint32 frame_number = 2;</code>
   */
  private void clearFrameNumber() {
    bitField0_ = (bitField0_ & ~0x00000002);
    frameNumber_ = 0;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 3;
  private int timestamp_;
  /**
   * <code>optional uint32 timestamp = 3;</code>
   * @return Whether the timestamp field is set.
   */
  @java.lang.Override
  public boolean hasTimestamp() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional uint32 timestamp = 3;</code>
   * @return The timestamp.
   */
  @java.lang.Override
  public int getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>optional uint32 timestamp = 3;</code>
   * @param value The timestamp to set.
   */
  private void setTimestamp(int value) {
    bitField0_ |= 0x00000004;
    timestamp_ = value;
  }
  /**
   * <code>optional uint32 timestamp = 3;</code>
   */
  private void clearTimestamp() {
    bitField0_ = (bitField0_ & ~0x00000004);
    timestamp_ = 0;
  }

  public static normetra.media.controls.v1.Tag parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.media.controls.v1.Tag parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.media.controls.v1.Tag parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.media.controls.v1.Tag parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static normetra.media.controls.v1.Tag parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static normetra.media.controls.v1.Tag parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(normetra.media.controls.v1.Tag prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code normetra.media.controls.v1.Tag}
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  normetra.media.controls.v1.Tag, Builder> implements
          // @@protoc_insertion_point(builder_implements:normetra.media.controls.v1.Tag)
          TagOrBuilder {
    // Construct using normetra.media.controls.v1.Tag.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string name = 1;</code>
     * @return Whether the name field is set.
     */
    @java.lang.Override
    public boolean hasName() {
      return instance.hasName();
    }
    /**
     * <code>optional string name = 1;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <code>optional string name = 1;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>optional string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
            java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>optional string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>optional string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>optional uint32 frame_number = 2;</code>
     * @return Whether the frameNumber field is set.
     */
    @java.lang.Override
    public boolean hasFrameNumber() {
      return instance.hasFrameNumber();
    }
    /**
     * <code>optional uint32 frame_number = 2;</code>
     * @return The frameNumber.
     */
    @java.lang.Override
    public int getFrameNumber() {
      return instance.getFrameNumber();
    }
    /**
     * <code>optional uint32 frame_number = 2;</code>
     * @param value The frameNumber to set.
     * @return This builder for chaining.
     */
    public Builder setFrameNumber(int value) {
      copyOnWrite();
      instance.setFrameNumber(value);
      return this;
    }
    /**
     * <code>optional uint32 frame_number = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFrameNumber() {
      copyOnWrite();
      instance.clearFrameNumber();
      return this;
    }

    /**
     * <code>optional uint32 timestamp = 3;</code>
     * @return Whether the timestamp field is set.
     */
    @java.lang.Override
    public boolean hasTimestamp() {
      return instance.hasTimestamp();
    }
    /**
     * <code>optional uint32 timestamp = 3;</code>
     * @return The timestamp.
     */
    @java.lang.Override
    public int getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>optional uint32 timestamp = 3;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(int value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>optional uint32 timestamp = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:normetra.media.controls.v1.Tag)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new normetra.media.controls.v1.Tag();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "bitField0_",
                "name_",
                "frameNumber_",
                "timestamp_",
        };
        java.lang.String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                        "\u100b\u0001\u0003\u100b\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<normetra.media.controls.v1.Tag> parser = PARSER;
        if (parser == null) {
          synchronized (normetra.media.controls.v1.Tag.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<normetra.media.controls.v1.Tag>(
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


  // @@protoc_insertion_point(class_scope:normetra.media.controls.v1.Tag)
  private static final normetra.media.controls.v1.Tag DEFAULT_INSTANCE;
  static {
    Tag defaultInstance = new Tag();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            Tag.class, defaultInstance);
  }

  public static normetra.media.controls.v1.Tag getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Tag> PARSER;

  public static com.google.protobuf.Parser<Tag> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
