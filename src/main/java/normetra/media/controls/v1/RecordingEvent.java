package normetra.media.controls.v1;

public final class RecordingEvent extends
        com.google.protobuf.GeneratedMessageLite<
                RecordingEvent, RecordingEvent.Builder> implements
        RecordingEventOrBuilder {
    private RecordingEvent() {
        eventUuid_ = "";
        tags_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int EVENT_ID_FIELD_NUMBER = 1;
    private long eventId_;
    /**
     * <code>optional uint64 event_id = 1;</code>
     *
     * @return Whether the eventId field is set.
     */
    @java.lang.Override
    public boolean hasEventId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint64 event_id = 1;</code>
     *
     * @return The eventId.
     */
    @java.lang.Override
    public long getEventId() {
        return eventId_;
    }
    /**
     * <code>optional uint64 event_id = 1;</code>
     *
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
     *
     * @return Whether the eventUuid field is set.
     */
    @java.lang.Override
    public boolean hasEventUuid() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     *
     * @return The eventUuid.
     */
    @java.lang.Override
    public java.lang.String getEventUuid() {
        return eventUuid_;
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     *
     * @return The bytes for eventUuid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getEventUuidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(eventUuid_);
    }
    /**
     * <code>optional string event_uuid = 2;</code>
     *
     * @param value The eventUuid to set.
     */
    private void setEventUuid(
            java.lang.String value) {
        // Throws on null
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
     *
     * @param value The bytes for eventUuid to set.
     */
    private void setEventUuidBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        eventUuid_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static final int CURRENT_CAMERA_TIMESTAMP_FIELD_NUMBER = 3;
    private int currentCameraTimestamp_;
    /**
     * <code>optional uint32 current_camera_timestamp = 3;</code>
     *
     * @return Whether the currentCameraTimestamp field is set.
     */
    @java.lang.Override
    public boolean hasCurrentCameraTimestamp() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional uint32 current_camera_timestamp = 3;</code>
     *
     * @return The currentCameraTimestamp.
     */
    @java.lang.Override
    public int getCurrentCameraTimestamp() {
        return currentCameraTimestamp_;
    }
    /**
     * <code>optional uint32 current_camera_timestamp = 3;</code>
     *
     * @param value The currentCameraTimestamp to set.
     */
    private void setCurrentCameraTimestamp(int value) {
        bitField0_ |= 0x00000004;
        currentCameraTimestamp_ = value;
    }
    /**
     * <code>optional uint32 current_camera_timestamp = 3;</code>
     */
    private void clearCurrentCameraTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000004);
        currentCameraTimestamp_ = 0;
    }

    public static final int RECORDING_START_TIMESTAMP_FIELD_NUMBER = 4;
    private int recordingStartTimestamp_;
    /**
     * <code>optional uint32 recording_start_timestamp = 4;</code>
     *
     * @return Whether the recordingStartTimestamp field is set.
     */
    @java.lang.Override
    public boolean hasRecordingStartTimestamp() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional uint32 recording_start_timestamp = 4;</code>
     *
     * @return The recordingStartTimestamp.
     */
    @java.lang.Override
    public int getRecordingStartTimestamp() {
        return recordingStartTimestamp_;
    }
    /**
     * <code>optional uint32 recording_start_timestamp = 4;</code>
     *
     * @param value The recordingStartTimestamp to set.
     */
    private void setRecordingStartTimestamp(int value) {
        bitField0_ |= 0x00000008;
        recordingStartTimestamp_ = value;
    }
    /**
     * <code>optional uint32 recording_start_timestamp = 4;</code>
     */
    private void clearRecordingStartTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000008);
        recordingStartTimestamp_ = 0;
    }

    public static final int RECORDING_STOP_TIMESTAMP_FIELD_NUMBER = 5;
    private int recordingStopTimestamp_;
    /**
     * <code>optional uint32 recording_stop_timestamp = 5;</code>
     *
     * @return Whether the recordingStopTimestamp field is set.
     */
    @java.lang.Override
    public boolean hasRecordingStopTimestamp() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional uint32 recording_stop_timestamp = 5;</code>
     *
     * @return The recordingStopTimestamp.
     */
    @java.lang.Override
    public int getRecordingStopTimestamp() {
        return recordingStopTimestamp_;
    }
    /**
     * <code>optional uint32 recording_stop_timestamp = 5;</code>
     *
     * @param value The recordingStopTimestamp to set.
     */
    private void setRecordingStopTimestamp(int value) {
        bitField0_ |= 0x00000010;
        recordingStopTimestamp_ = value;
    }
    /**
     * <code>optional uint32 recording_stop_timestamp = 5;</code>
     */
    private void clearRecordingStopTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000010);
        recordingStopTimestamp_ = 0;
    }

    public static final int TAGS_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<Tag> tags_;
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    @java.lang.Override
    public java.util.List<Tag> getTagsList() {
        return tags_;
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    public java.util.List<? extends TagOrBuilder>
    getTagsOrBuilderList() {
        return tags_;
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    @java.lang.Override
    public int getTagsCount() {
        return tags_.size();
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    @java.lang.Override
    public Tag getTags(int index) {
        return tags_.get(index);
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    public TagOrBuilder getTagsOrBuilder(
            int index) {
        return tags_.get(index);
    }
    private void ensureTagsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<Tag> tmp = tags_;
        if (!tmp.isModifiable()) {
            tags_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    private void setTags(
            int index, Tag value) {
        value.getClass();
        ensureTagsIsMutable();
        tags_.set(index, value);
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    private void addTags(Tag value) {
        value.getClass();
        ensureTagsIsMutable();
        tags_.add(value);
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    private void addTags(
            int index, Tag value) {
        value.getClass();
        ensureTagsIsMutable();
        tags_.add(index, value);
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    private void addAllTags(
            java.lang.Iterable<? extends Tag> values) {
        ensureTagsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, tags_);
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    private void clearTags() {
        tags_ = emptyProtobufList();
    }
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    private void removeTags(
            int index) {
        ensureTagsIsMutable();
        tags_.remove(index);
    }

    public static RecordingEvent parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static RecordingEvent parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RecordingEvent parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static RecordingEvent parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RecordingEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static RecordingEvent parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RecordingEvent parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static RecordingEvent parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RecordingEvent parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RecordingEvent parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RecordingEvent parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static RecordingEvent parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RecordingEvent prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RecordingEvent, Builder> implements
            RecordingEventOrBuilder {
        // Construct using normetra.media.controls.v1.RecordingEvent.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional uint64 event_id = 1;</code>
         *
         * @return Whether the eventId field is set.
         */
        @java.lang.Override
        public boolean hasEventId() {
            return instance.hasEventId();
        }
        /**
         * <code>optional uint64 event_id = 1;</code>
         *
         * @return The eventId.
         */
        @java.lang.Override
        public long getEventId() {
            return instance.getEventId();
        }
        /**
         * <code>optional uint64 event_id = 1;</code>
         *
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
         *
         * @return This builder for chaining.
         */
        public Builder clearEventId() {
            copyOnWrite();
            instance.clearEventId();
            return this;
        }

        /**
         * <code>optional string event_uuid = 2;</code>
         *
         * @return Whether the eventUuid field is set.
         */
        @java.lang.Override
        public boolean hasEventUuid() {
            return instance.hasEventUuid();
        }
        /**
         * <code>optional string event_uuid = 2;</code>
         *
         * @return The eventUuid.
         */
        @java.lang.Override
        public java.lang.String getEventUuid() {
            return instance.getEventUuid();
        }
        /**
         * <code>optional string event_uuid = 2;</code>
         *
         * @return The bytes for eventUuid.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getEventUuidBytes() {
            return instance.getEventUuidBytes();
        }
        /**
         * <code>optional string event_uuid = 2;</code>
         *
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
         *
         * @return This builder for chaining.
         */
        public Builder clearEventUuid() {
            copyOnWrite();
            instance.clearEventUuid();
            return this;
        }
        /**
         * <code>optional string event_uuid = 2;</code>
         *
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
         * <code>optional uint32 current_camera_timestamp = 3;</code>
         *
         * @return Whether the currentCameraTimestamp field is set.
         */
        @java.lang.Override
        public boolean hasCurrentCameraTimestamp() {
            return instance.hasCurrentCameraTimestamp();
        }
        /**
         * <code>optional uint32 current_camera_timestamp = 3;</code>
         *
         * @return The currentCameraTimestamp.
         */
        @java.lang.Override
        public int getCurrentCameraTimestamp() {
            return instance.getCurrentCameraTimestamp();
        }
        /**
         * <code>optional uint32 current_camera_timestamp = 3;</code>
         *
         * @param value The currentCameraTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setCurrentCameraTimestamp(int value) {
            copyOnWrite();
            instance.setCurrentCameraTimestamp(value);
            return this;
        }
        /**
         * <code>optional uint32 current_camera_timestamp = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCurrentCameraTimestamp() {
            copyOnWrite();
            instance.clearCurrentCameraTimestamp();
            return this;
        }

        /**
         * <code>optional uint32 recording_start_timestamp = 4;</code>
         *
         * @return Whether the recordingStartTimestamp field is set.
         */
        @java.lang.Override
        public boolean hasRecordingStartTimestamp() {
            return instance.hasRecordingStartTimestamp();
        }
        /**
         * <code>optional uint32 recording_start_timestamp = 4;</code>
         *
         * @return The recordingStartTimestamp.
         */
        @java.lang.Override
        public int getRecordingStartTimestamp() {
            return instance.getRecordingStartTimestamp();
        }
        /**
         * <code>optional uint32 recording_start_timestamp = 4;</code>
         *
         * @param value The recordingStartTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setRecordingStartTimestamp(int value) {
            copyOnWrite();
            instance.setRecordingStartTimestamp(value);
            return this;
        }
        /**
         * <code>optional uint32 recording_start_timestamp = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRecordingStartTimestamp() {
            copyOnWrite();
            instance.clearRecordingStartTimestamp();
            return this;
        }

        /**
         * <code>optional uint32 recording_stop_timestamp = 5;</code>
         *
         * @return Whether the recordingStopTimestamp field is set.
         */
        @java.lang.Override
        public boolean hasRecordingStopTimestamp() {
            return instance.hasRecordingStopTimestamp();
        }
        /**
         * <code>optional uint32 recording_stop_timestamp = 5;</code>
         *
         * @return The recordingStopTimestamp.
         */
        @java.lang.Override
        public int getRecordingStopTimestamp() {
            return instance.getRecordingStopTimestamp();
        }
        /**
         * <code>optional uint32 recording_stop_timestamp = 5;</code>
         *
         * @param value The recordingStopTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setRecordingStopTimestamp(int value) {
            copyOnWrite();
            instance.setRecordingStopTimestamp(value);
            return this;
        }
        /**
         * <code>optional uint32 recording_stop_timestamp = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRecordingStopTimestamp() {
            copyOnWrite();
            instance.clearRecordingStopTimestamp();
            return this;
        }

        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        @java.lang.Override
        public java.util.List<Tag> getTagsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getTagsList());
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        @java.lang.Override
        public int getTagsCount() {
            return instance.getTagsCount();
        }/**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        @java.lang.Override
        public Tag getTags(int index) {
            return instance.getTags(index);
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder setTags(
                int index, Tag value) {
            copyOnWrite();
            instance.setTags(index, value);
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder setTags(
                int index, Tag.Builder builderForValue) {
            copyOnWrite();
            instance.setTags(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder addTags(Tag value) {
            copyOnWrite();
            instance.addTags(value);
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder addTags(
                int index, Tag value) {
            copyOnWrite();
            instance.addTags(index, value);
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder addTags(
                Tag.Builder builderForValue) {
            copyOnWrite();
            instance.addTags(builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder addTags(
                int index, Tag.Builder builderForValue) {
            copyOnWrite();
            instance.addTags(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder addAllTags(
                java.lang.Iterable<? extends Tag> values) {
            copyOnWrite();
            instance.addAllTags(values);
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder clearTags() {
            copyOnWrite();
            instance.clearTags();
            return this;
        }
        /**
         * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
         */
        public Builder removeTags(
                int index) {
            copyOnWrite();
            instance.removeTags(index);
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
                return new RecordingEvent();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "bitField0_",
                        "eventId_",
                        "eventUuid_",
                        "currentCameraTimestamp_",
                        "recordingStartTimestamp_",
                        "recordingStopTimestamp_",
                        "tags_",
                        Tag.class,
                };
                // Encoded field layout read by the lite runtime
                java.lang.String info =
                        "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u1003\u0000" +
                                "\u0002\u1208\u0001\u0003\u100b\u0002\u0004\u100b\u0003\u0005\u100b\u0004\u0006\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RecordingEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (RecordingEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RecordingEvent>(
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


    private static final RecordingEvent DEFAULT_INSTANCE;
    static {
        RecordingEvent defaultInstance = new RecordingEvent();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                RecordingEvent.class, defaultInstance);
    }

    public static RecordingEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RecordingEvent> PARSER;

    public static com.google.protobuf.Parser<RecordingEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
