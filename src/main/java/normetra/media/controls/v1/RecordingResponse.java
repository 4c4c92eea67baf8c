package normetra.media.controls.v1;

public final class RecordingResponse extends
        com.google.protobuf.GeneratedMessageLite<
                RecordingResponse, RecordingResponse.Builder> implements
        // @@protoc_insertion_point(message_implements:normetra.media.controls.v1.RecordingResponse)
        RecordingResponseOrBuilder {
  private RecordingResponse() {
    eventUuid_ = "";
    timestampsNotReceived_ = emptyIntList();
  }
  private int bitField0_;
  public static final int EVENT_ID_FIELD_NUMBER = 1;
  private long eventId_;
  /**
   * <code>optional uint64 event_id = 1;</code>
   * @return Whether the eventId field is set.
   */
  @java.lang.Override
  public boolean hasEventId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional uint64 event_id = 1;</code>
   * @return The eventId.
   */
  @java.lang.Override
  public long getEventId() {
    return eventId_;
  }
  /**
   * <code>optional uint64 event_id = 1;</code>
   * @param value The eventId to set.
   */
  private void setEventId(long value) {
    bitField0_ |= 0x00000001;
    eventId_ = value;
  }
  /**
   * <code>optional uint64 event_id = 1;</code>
   */
  private void clearEventId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    eventId_ = 0L;
  }

  public static final int EVENT_UUID_FIELD_NUMBER = 2;
  private java.lang.String eventUuid_;
  /**
   * <code>optional string event_uuid = 2;</code>
   * @return Whether the eventUuid field is set.
   */
  @java.lang.Override
  public boolean hasEventUuid() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional string event_uuid = 2;</code>
   * @return The eventUuid.
   */
  @java.lang.Override
  public java.lang.String getEventUuid() {
    return eventUuid_;
  }
  /**
   * <code>optional string event_uuid = 2;</code>
   * @return The bytes for eventUuid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEventUuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(eventUuid_);
  }
  /**
   * <code>optional string event_uuid = 2;</code>
   * @param value The eventUuid to set.
   */
  private void setEventUuid(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000002;
    eventUuid_ = value;
  }
  /**
   * <code>optional string event_uuid = 2;</code>
   */
  private void clearEventUuid() {
    bitField0_ = (bitField0_ & ~0x00000002);
    eventUuid_ = getDefaultInstance().getEventUuid();
  }
  /**
   * <code>optional string event_uuid = 2;</code>
   * @param value The bytes for eventUuid to set.
   */
  private void setEventUuidBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
    eventUuid_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int UPLOAD_START_TIMESTAMP_FIELD_NUMBER = 3;
  private int uploadStartTimestamp_;
  /**
   * <code>optional uint32 upload_start_timestamp = 3;</code>
   * @return Whether the uploadStartTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasUploadStartTimestamp() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional uint32 upload_start_timestamp = 3;</code>
   * @return The uploadStartTimestamp.
   */
  @java.lang.Override
  public int getUploadStartTimestamp() {
    return uploadStartTimestamp_;
  }
  /**
   * <code>optional uint32 upload_start_timestamp = 3;</code>
   * @param value The uploadStartTimestamp to set.
   */
  private void setUploadStartTimestamp(int value) {
    bitField0_ |= 0x00000004;
    uploadStartTimestamp_ = value;
  }
  /**
   * <code>optional uint32 upload_start_timestamp = 3;</code>
   */
  private void clearUploadStartTimestamp() {
    bitField0_ = (bitField0_ & ~0x00000004);
    uploadStartTimestamp_ = 0;
  }

  public static final int UPLOAD_LAST_TIMESTAMP_FIELD_NUMBER = 4;
  private int uploadLastTimestamp_;
  /**
   * <code>optional uint32 upload_last_timestamp = 4;</code>
   * @return Whether the uploadLastTimestamp field is set.
   */
  @java.lang.Override
  public boolean hasUploadLastTimestamp() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional uint32 upload_last_timestamp = 4;</code>
   * @return The uploadLastTimestamp.
   */
  @java.lang.Override
  public int getUploadLastTimestamp() {
    return uploadLastTimestamp_;
  }
  /**
   * <code>optional uint32 upload_last_timestamp = 4;</code>
   * @param value The uploadLastTimestamp to set.
   */
  private void setUploadLastTimestamp(int value) {
    bitField0_ |= 0x00000008;
    uploadLastTimestamp_ = value;
  }
  /**
   * <code>optional uint32 upload_last_timestamp = 4;</code>
   */
  private void clearUploadLastTimestamp() {
    bitField0_ = (bitField0_ & ~0x00000008);
    uploadLastTimestamp_ = 0;
  }

  public static final int TIMESTAMPS_NOT_RECEIVED_FIELD_NUMBER = 5;
  private com.google.protobuf.Internal.IntList timestampsNotReceived_;
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @return A list containing the timestampsNotReceived.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getTimestampsNotReceivedList() {
    return timestampsNotReceived_;
  }
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @return The count of timestampsNotReceived.
   */
  @java.lang.Override
  public int getTimestampsNotReceivedCount() {
    return timestampsNotReceived_.size();
  }
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @param index The index of the element to return.
   * @return The timestampsNotReceived at the given index.
   */
  @java.lang.Override
  public int getTimestampsNotReceived(int index) {
    return timestampsNotReceived_.getInt(index);
  }
  private int timestampsNotReceivedMemoizedSerializedSize = -1;
  private void ensureTimestampsNotReceivedIsMutable() {
    com.google.protobuf.Internal.IntList tmp = timestampsNotReceived_;
    if (!tmp.isModifiable()) {
      timestampsNotReceived_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @param index The index to set the value at.
   * @param value The timestampsNotReceived to set.
   */
  private void setTimestampsNotReceived(
      int index, int value) {
    ensureTimestampsNotReceivedIsMutable();
    timestampsNotReceived_.setInt(index, value);
  }
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @param value The timestampsNotReceived to add.
   */
  private void addTimestampsNotReceived(int value) {
    ensureTimestampsNotReceivedIsMutable();
    timestampsNotReceived_.addInt(value);
  }
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @param values The timestampsNotReceived to add.
   */
  private void addAllTimestampsNotReceived(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureTimestampsNotReceivedIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, timestampsNotReceived_);
  }
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   */
  private void clearTimestampsNotReceived() {
    timestampsNotReceived_ = emptyIntList();
  }

  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.media.controls.v1.RecordingResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static normetra.media.controls.v1.RecordingResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.media.controls.v1.RecordingResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(normetra.media.controls.v1.RecordingResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code normetra.media.controls.v1.RecordingResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        normetra.media.controls.v1.RecordingResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:normetra.media.controls.v1.RecordingResponse)
      normetra.media.controls.v1.RecordingResponseOrBuilder {
    // Construct using normetra.media.controls.v1.RecordingResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional uint64 event_id = 1;</code>
     * @return Whether the eventId field is set.
     */
    @java.lang.Override
    public boolean hasEventId() {
      return instance.hasEventId();
    }
    /**
     * <code>optional uint64 event_id = 1;</code>
     * @return The eventId.
     */
    @java.lang.Override
    public long getEventId() {
      return instance.getEventId();
    }
    /**
     * <code>optional uint64 event_id = 1;</code>
     * @param value The eventId to set.
     * @return This builder for chaining.
     */
    public Builder setEventId(long value) {
      copyOnWrite();
      instance.setEventId(value);
      return this;
    }
    /**
     * <code>optional uint64 event_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventId() {
      copyOnWrite();
      instance.clearEventId();
      return this;
    }

    /**
     * <code>optional string event_uuid = 2;</code>
     * @return Whether the eventUuid field is set.
     */
    @java.lang.Override
    public boolean hasEventUuid() {
      return instance.hasEventUuid();
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     * @return The eventUuid.
     */
    @java.lang.Override
    public java.lang.String getEventUuid() {
      return instance.getEventUuid();
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     * @return The bytes for eventUuid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEventUuidBytes() {
      return instance.getEventUuidBytes();
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     * @param value The eventUuid to set.
     * @return This builder for chaining.
     */
    public Builder setEventUuid(
        java.lang.String value) {
      copyOnWrite();
      instance.setEventUuid(value);
      return this;
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventUuid() {
      copyOnWrite();
      instance.clearEventUuid();
      return this;
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     * @param value The bytes for eventUuid to set.
     * @return This builder for chaining.
     */
    public Builder setEventUuidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEventUuidBytes(value);
      return this;
    }

    /**
     * <code>optional uint32 upload_start_timestamp = 3;</code>
     * @return Whether the uploadStartTimestamp field is set.
     */
    @java.lang.Override
    public boolean hasUploadStartTimestamp() {
      return instance.hasUploadStartTimestamp();
    }
    /**
     * <code>optional uint32 upload_start_timestamp = 3;</code>
     * @return The uploadStartTimestamp.
     */
    @java.lang.Override
    public int getUploadStartTimestamp() {
      return instance.getUploadStartTimestamp();
    }
    /**
     * <code>optional uint32 upload_start_timestamp = 3;</code>
     * @param value The uploadStartTimestamp to set.
     * @return This builder for chaining.
     */
    public Builder setUploadStartTimestamp(int value) {
      copyOnWrite();
      instance.setUploadStartTimestamp(value);
      return this;
    }
    /**
     * <code>optional uint32 upload_start_timestamp = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUploadStartTimestamp() {
      copyOnWrite();
      instance.clearUploadStartTimestamp();
      return this;
    }

    /**
     * <code>optional uint32 upload_last_timestamp = 4;</code>
     * @return Whether the uploadLastTimestamp field is set.
     */
    @java.lang.Override
    public boolean hasUploadLastTimestamp() {
      return instance.hasUploadLastTimestamp();
    }
    /**
     * <code>optional uint32 upload_last_timestamp = 4;</code>
     * @return The uploadLastTimestamp.
     */
    @java.lang.Override
    public int getUploadLastTimestamp() {
      return instance.getUploadLastTimestamp();
    }
    /**
     * <code>optional uint32 upload_last_timestamp = 4;</code>
     * @param value The uploadLastTimestamp to set.
     * @return This builder for chaining.
     */
    public Builder setUploadLastTimestamp(int value) {
      copyOnWrite();
      instance.setUploadLastTimestamp(value);
      return this;
    }
    /**
     * <code>optional uint32 upload_last_timestamp = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearUploadLastTimestamp() {
      copyOnWrite();
      instance.clearUploadLastTimestamp();
      return this;
    }

    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @return A list containing the timestampsNotReceived.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getTimestampsNotReceivedList() {
      return java.util.Collections.unmodifiableList(
          instance.getTimestampsNotReceivedList());
    }
    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @return The count of timestampsNotReceived.
     */
    @java.lang.Override
    public int getTimestampsNotReceivedCount() {
      return instance.getTimestampsNotReceivedCount();
    }
    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @param index The index of the element to return.
     * @return The timestampsNotReceived at the given index.
     */
    @java.lang.Override
    public int getTimestampsNotReceived(int index) {
      return instance.getTimestampsNotReceived(index);
    }
    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @param index The index to set the value at.
     * @param value The timestampsNotReceived to set.
     * @return This builder for chaining.
     */
    public Builder setTimestampsNotReceived(
        int index, int value) {
      copyOnWrite();
      instance.setTimestampsNotReceived(index, value);
      return this;
    }
    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @param value The timestampsNotReceived to add.
     * @return This builder for chaining.
     */
    public Builder addTimestampsNotReceived(int value) {
      copyOnWrite();
      instance.addTimestampsNotReceived(value);
      return this;
    }
    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @param values The timestampsNotReceived to add.
     * @return This builder for chaining.
     */
    public Builder addAllTimestampsNotReceived(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllTimestampsNotReceived(values);
      return this;
    }
    /**
     * <code>repeated uint32 timestamps_not_received = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestampsNotReceived() {
      copyOnWrite();
      instance.clearTimestampsNotReceived();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:normetra.media.controls.v1.RecordingResponse)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new normetra.media.controls.v1.RecordingResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "eventId_",
            "eventUuid_",
            "uploadStartTimestamp_",
            "uploadLastTimestamp_",
            "timestampsNotReceived_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u1003\u0000\u0002" +
              "\u1208\u0001\u0003\u100b\u0002\u0004\u100b\u0003\u0005+";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<normetra.media.controls.v1.RecordingResponse> parser = PARSER;
        if (parser == null) {
          synchronized (normetra.media.controls.v1.RecordingResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<normetra.media.controls.v1.RecordingResponse>(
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


  // @@protoc_insertion_point(class_scope:normetra.media.controls.v1.RecordingResponse)
  private static final normetra.media.controls.v1.RecordingResponse DEFAULT_INSTANCE;
  static {
    RecordingResponse defaultInstance = new RecordingResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      RecordingResponse.class, defaultInstance);
  }

  public static normetra.media.controls.v1.RecordingResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RecordingResponse> PARSER;

  public static com.google.protobuf.Parser<RecordingResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
