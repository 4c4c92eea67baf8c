package normetra.cameras.states.v1;

public final class RoomState extends
    com.google.protobuf.GeneratedMessageLite<
        RoomState, RoomState.Builder> implements
    RoomStateOrBuilder {
  private RoomState() {
    speakingParticipants_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int FULL_DUPLEX_MODE_FIELD_NUMBER = 1;
  private int fullDuplexMode_;
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   * @return The enum numeric value on the wire for fullDuplexMode.
   */
  @java.lang.Override
  @java.lang.Deprecated public int getFullDuplexModeValue() {
    return fullDuplexMode_;
  }
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   * @return The fullDuplexMode.
   */
  @java.lang.Override
  @java.lang.Deprecated public normetra.cameras.v1.FullDuplexMode getFullDuplexMode() {
    normetra.cameras.v1.FullDuplexMode result = normetra.cameras.v1.FullDuplexMode.forNumber(fullDuplexMode_);
    return result == null ? normetra.cameras.v1.FullDuplexMode.UNRECOGNIZED : result;
  }
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   * @param value The enum numeric value on the wire for fullDuplexMode to set.
   */
  @java.lang.Deprecated private void setFullDuplexModeValue(int value) {
    fullDuplexMode_ = value;
  }
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   * @param value The fullDuplexMode to set.
   */
  @java.lang.Deprecated private void setFullDuplexMode(normetra.cameras.v1.FullDuplexMode value) {
    fullDuplexMode_ = value.getNumber();
  }
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   */
  @java.lang.Deprecated private void clearFullDuplexMode() {
    fullDuplexMode_ = 0;
  }

  public static final int QUIET_MODE_FIELD_NUMBER = 2;
  private int quietMode_;
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   * @return The enum numeric value on the wire for quietMode.
   */
  @java.lang.Override
  public int getQuietModeValue() {
    return quietMode_;
  }
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   * @return The quietMode.
   */
  @java.lang.Override
  public normetra.cameras.v1.QuietMode getQuietMode() {
    normetra.cameras.v1.QuietMode result = normetra.cameras.v1.QuietMode.forNumber(quietMode_);
    return result == null ? normetra.cameras.v1.QuietMode.UNRECOGNIZED : result;
  }
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   * @param value The enum numeric value on the wire for quietMode to set.
   */
  private void setQuietModeValue(int value) {
    quietMode_ = value;
  }
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   * @param value The quietMode to set.
   */
  private void setQuietMode(normetra.cameras.v1.QuietMode value) {
    quietMode_ = value.getNumber();
  }
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  private void clearQuietMode() {
    quietMode_ = 0;
  }

  public static final int PARTICIPANTS_FIELD_NUMBER = 3;
  private normetra.cameras.v1.RoomParticipants participants_;
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  @java.lang.Override
  public boolean hasParticipants() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  @java.lang.Override
  public normetra.cameras.v1.RoomParticipants getParticipants() {
    return participants_ == null ? normetra.cameras.v1.RoomParticipants.getDefaultInstance() : participants_;
  }
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  private void setParticipants(normetra.cameras.v1.RoomParticipants value) {
    value.getClass();
    participants_ = value;
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  private void mergeParticipants(normetra.cameras.v1.RoomParticipants value) {
    value.getClass();
    if (participants_ != null &&
        participants_ != normetra.cameras.v1.RoomParticipants.getDefaultInstance()) {
      participants_ =
        normetra.cameras.v1.RoomParticipants.newBuilder(participants_).mergeFrom(value).buildPartial();
    } else {
      participants_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  private void clearParticipants() {  participants_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int SPEAKING_PARTICIPANTS_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<normetra.cameras.v1.Participant> speakingParticipants_;
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  @java.lang.Override
  public java.util.List<normetra.cameras.v1.Participant> getSpeakingParticipantsList() {
    return speakingParticipants_;
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  public java.util.List<? extends normetra.cameras.v1.ParticipantOrBuilder>
      getSpeakingParticipantsOrBuilderList() {
    return speakingParticipants_;
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  @java.lang.Override
  public int getSpeakingParticipantsCount() {
    return speakingParticipants_.size();
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  @java.lang.Override
  public normetra.cameras.v1.Participant getSpeakingParticipants(int index) {
    return speakingParticipants_.get(index);
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  public normetra.cameras.v1.ParticipantOrBuilder getSpeakingParticipantsOrBuilder(
      int index) {
    return speakingParticipants_.get(index);
  }
  private void ensureSpeakingParticipantsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<normetra.cameras.v1.Participant> tmp = speakingParticipants_;
    if (!tmp.isModifiable()) {
      speakingParticipants_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  private void setSpeakingParticipants(
      int index, normetra.cameras.v1.Participant value) {
    value.getClass();
    ensureSpeakingParticipantsIsMutable();
    speakingParticipants_.set(index, value);
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  private void addSpeakingParticipants(normetra.cameras.v1.Participant value) {
    value.getClass();
    ensureSpeakingParticipantsIsMutable();
    speakingParticipants_.add(value);
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  private void addSpeakingParticipants(
      int index, normetra.cameras.v1.Participant value) {
    value.getClass();
    ensureSpeakingParticipantsIsMutable();
    speakingParticipants_.add(index, value);
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  private void addAllSpeakingParticipants(
      java.lang.Iterable<? extends normetra.cameras.v1.Participant> values) {
    ensureSpeakingParticipantsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, speakingParticipants_);
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  private void clearSpeakingParticipants() {
    speakingParticipants_ = emptyProtobufList();
  }
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  private void removeSpeakingParticipants(int index) {
    ensureSpeakingParticipantsIsMutable();
    speakingParticipants_.remove(index);
  }

  public static normetra.cameras.states.v1.RoomState parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.cameras.states.v1.RoomState parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static normetra.cameras.states.v1.RoomState parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.cameras.states.v1.RoomState parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(normetra.cameras.states.v1.RoomState prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code normetra.cameras.states.v1.RoomState}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        normetra.cameras.states.v1.RoomState, Builder> implements
      normetra.cameras.states.v1.RoomStateOrBuilder {
    // Construct using normetra.cameras.states.v1.RoomState.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
     * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
     * @return The enum numeric value on the wire for fullDuplexMode.
     */
    @java.lang.Override
    @java.lang.Deprecated public int getFullDuplexModeValue() {
      return instance.getFullDuplexModeValue();
    }
    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
     * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
     * @param value The enum numeric value on the wire for fullDuplexMode to set.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated public Builder setFullDuplexModeValue(int value) {
      copyOnWrite();
      instance.setFullDuplexModeValue(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
     * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
     * @return The fullDuplexMode.
     */
    @java.lang.Override
    @java.lang.Deprecated public normetra.cameras.v1.FullDuplexMode getFullDuplexMode() {
      return instance.getFullDuplexMode();
    }
    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
     * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
     * @param value The fullDuplexMode to set.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated public Builder setFullDuplexMode(normetra.cameras.v1.FullDuplexMode value) {
      copyOnWrite();
      instance.setFullDuplexMode(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
     * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated public Builder clearFullDuplexMode() {
      copyOnWrite();
      instance.clearFullDuplexMode();
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     * @return The enum numeric value on the wire for quietMode.
     */
    @java.lang.Override
    public int getQuietModeValue() {
      return instance.getQuietModeValue();
    }
    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     * @param value The enum numeric value on the wire for quietMode to set.
     * @return This builder for chaining.
     */
    public Builder setQuietModeValue(int value) {
      copyOnWrite();
      instance.setQuietModeValue(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     * @return The quietMode.
     */
    @java.lang.Override
    public normetra.cameras.v1.QuietMode getQuietMode() {
      return instance.getQuietMode();
    }
    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     * @param value The quietMode to set.
     * @return This builder for chaining.
     */
    public Builder setQuietMode(normetra.cameras.v1.QuietMode value) {
      copyOnWrite();
      instance.setQuietMode(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearQuietMode() {
      copyOnWrite();
      instance.clearQuietMode();
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
     */
    @java.lang.Override
    public boolean hasParticipants() {
      return instance.hasParticipants();
    }
    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
     */
    @java.lang.Override
    public normetra.cameras.v1.RoomParticipants getParticipants() {
      return instance.getParticipants();
    }
    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
     */
    public Builder setParticipants(normetra.cameras.v1.RoomParticipants value) {
      copyOnWrite();
      instance.setParticipants(value);
      return this;
      }
    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
     */
    public Builder setParticipants(
        normetra.cameras.v1.RoomParticipants.Builder builderForValue) {
      copyOnWrite();
      instance.setParticipants(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
     */
    public Builder mergeParticipants(normetra.cameras.v1.RoomParticipants value) {
      copyOnWrite();
      instance.mergeParticipants(value);
      return this;
    }
    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
     */
    public Builder clearParticipants() {  copyOnWrite();
      instance.clearParticipants();
      return this;
    }

    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    @java.lang.Override
    public java.util.List<normetra.cameras.v1.Participant> getSpeakingParticipantsList() {
      return java.util.Collections.unmodifiableList(
          instance.getSpeakingParticipantsList());
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    @java.lang.Override
    public int getSpeakingParticipantsCount() {
      return instance.getSpeakingParticipantsCount();
    }/**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    @java.lang.Override
    public normetra.cameras.v1.Participant getSpeakingParticipants(int index) {
      return instance.getSpeakingParticipants(index);
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder setSpeakingParticipants(
        int index, normetra.cameras.v1.Participant value) {
      copyOnWrite();
      instance.setSpeakingParticipants(index, value);
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder setSpeakingParticipants(
        int index, normetra.cameras.v1.Participant.Builder builderForValue) {
      copyOnWrite();
      instance.setSpeakingParticipants(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder addSpeakingParticipants(normetra.cameras.v1.Participant value) {
      copyOnWrite();
      instance.addSpeakingParticipants(value);
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder addSpeakingParticipants(
        int index, normetra.cameras.v1.Participant value) {
      copyOnWrite();
      instance.addSpeakingParticipants(index, value);
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder addSpeakingParticipants(
        normetra.cameras.v1.Participant.Builder builderForValue) {
      copyOnWrite();
      instance.addSpeakingParticipants(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder addSpeakingParticipants(
        int index, normetra.cameras.v1.Participant.Builder builderForValue) {
      copyOnWrite();
      instance.addSpeakingParticipants(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder addAllSpeakingParticipants(
        java.lang.Iterable<? extends normetra.cameras.v1.Participant> values) {
      copyOnWrite();
      instance.addAllSpeakingParticipants(values);
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder clearSpeakingParticipants() {
      copyOnWrite();
      instance.clearSpeakingParticipants();
      return this;
    }
    /**
     * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
     */
    public Builder removeSpeakingParticipants(int index) {
      copyOnWrite();
      instance.removeSpeakingParticipants(index);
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
        return new normetra.cameras.states.v1.RoomState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "fullDuplexMode_",
            "quietMode_",
            "participants_",
            "speakingParticipants_",
            normetra.cameras.v1.Participant.class,
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\f\u0002\f\u0003" +
              "\u1009\u0000\u0004\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<normetra.cameras.states.v1.RoomState> parser = PARSER;
        if (parser == null) {
          synchronized (normetra.cameras.states.v1.RoomState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<normetra.cameras.states.v1.RoomState>(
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


  private static final normetra.cameras.states.v1.RoomState DEFAULT_INSTANCE;
  static {
    RoomState defaultInstance = new RoomState();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      RoomState.class, defaultInstance);
  }

  public static normetra.cameras.states.v1.RoomState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RoomState> PARSER;

  public static com.google.protobuf.Parser<RoomState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
