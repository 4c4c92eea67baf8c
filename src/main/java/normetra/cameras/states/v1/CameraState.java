package normetra.cameras.states.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import normetra.cameras.v1.DisconnectReason;
import normetra.cameras.v1.RoomParticipants;
import normetra.cameras.v1.SirenState;

public final class CameraState extends GeneratedMessageLite<CameraState, CameraState.Builder>
    implements CameraStateOrBuilder {
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  private RoomParticipants participants_;

  public static final int PARTICIPANTS_FIELD_NUMBER = 1;
  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  private int disconnectReason_;

  public static final int DISCONNECT_REASON_FIELD_NUMBER = 2;
  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  private int sirenState_;

  public static final int SIREN_STATE_FIELD_NUMBER = 3;
  private int bitField0_;

  private CameraState() {
    disconnectReason_ = 0;
    sirenState_ = 0;
  }

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  @java.lang.Override
  public boolean hasParticipants() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  @java.lang.Override
  public RoomParticipants getParticipants() {
    return participants_ == null ? RoomParticipants.getDefaultInstance() : participants_;
  }

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  private void setParticipants(RoomParticipants value) {
    value.getClass();  // minimal bytecode null check
    participants_ = value;
    bitField0_ |= 0x00000001;
  }

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  @SuppressWarnings({"ReferenceEquality"})
  private void mergeParticipants(RoomParticipants value) {
    value.getClass();  // minimal bytecode null check
    if (participants_ != null && participants_ != RoomParticipants.getDefaultInstance()) {
      participants_ = RoomParticipants.newBuilder(participants_).mergeFrom(value).buildPartial();
    } else {
      participants_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  private void clearParticipants() {
    participants_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  @java.lang.Override
  public boolean hasDisconnectReason() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  @java.lang.Override
  public int getDisconnectReasonValue() {
    return disconnectReason_;
  }

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  @java.lang.Override
  public DisconnectReason getDisconnectReason() {
    DisconnectReason result = DisconnectReason.forNumber(disconnectReason_);
    return result == null ? DisconnectReason.UNRECOGNIZED : result;
  }

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  private void setDisconnectReasonValue(int value) {
    bitField0_ |= 0x00000002;
    disconnectReason_ = value;
  }

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  private void setDisconnectReason(DisconnectReason value) {
    disconnectReason_ = value.getNumber();
    bitField0_ |= 0x00000002;
  }

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  private void clearDisconnectReason() {
    bitField0_ = (bitField0_ & ~0x00000002);
    disconnectReason_ = 0;
  }

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  @java.lang.Override
  public boolean hasSirenState() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  @java.lang.Override
  public int getSirenStateValue() {
    return sirenState_;
  }

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  @java.lang.Override
  public SirenState getSirenState() {
    SirenState result = SirenState.forNumber(sirenState_);
    return result == null ? SirenState.UNRECOGNIZED : result;
  }

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  private void setSirenStateValue(int value) {
    bitField0_ |= 0x00000004;
    sirenState_ = value;
  }

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  private void setSirenState(SirenState value) {
    sirenState_ = value.getNumber();
    bitField0_ |= 0x00000004;
  }

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  private void clearSirenState() {
    bitField0_ = (bitField0_ & ~0x00000004);
    sirenState_ = 0;
  }

  public static CameraState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CameraState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CameraState parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CameraState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CameraState parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CameraState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CameraState parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CameraState parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CameraState parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static CameraState parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CameraState parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CameraState parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(CameraState prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<CameraState, Builder> implements
      CameraStateOrBuilder {
    // Construct using normetra.cameras.states.v1.CameraState.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
     */
    @java.lang.Override
    public boolean hasParticipants() {
      return instance.hasParticipants();
    }

    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
     */
    @java.lang.Override
    public RoomParticipants getParticipants() {
      return instance.getParticipants();
    }

    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
     */
    public Builder setParticipants(RoomParticipants value) {
      copyOnWrite();
      instance.setParticipants(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
     */
    public Builder setParticipants(
        RoomParticipants.Builder builderForValue) {
      copyOnWrite();
      instance.setParticipants(builderForValue.build());
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
     */
    public Builder mergeParticipants(RoomParticipants value) {
      copyOnWrite();
      instance.mergeParticipants(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
     */
    public Builder clearParticipants() {
      copyOnWrite();
      instance.clearParticipants();
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
     */
    @java.lang.Override
    public boolean hasDisconnectReason() {
      return instance.hasDisconnectReason();
    }

    /**
     * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
     */
    @java.lang.Override
    public int getDisconnectReasonValue() {
      return instance.getDisconnectReasonValue();
    }

    /**
     * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
     */
    public Builder setDisconnectReasonValue(int value) {
      copyOnWrite();
      instance.setDisconnectReasonValue(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
     */
    @java.lang.Override
    public DisconnectReason getDisconnectReason() {
      return instance.getDisconnectReason();
    }

    /**
     * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
     */
    public Builder setDisconnectReason(DisconnectReason value) {
      copyOnWrite();
      instance.setDisconnectReason(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
     */
    public Builder clearDisconnectReason() {
      copyOnWrite();
      instance.clearDisconnectReason();
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
     */
    @java.lang.Override
    public boolean hasSirenState() {
      return instance.hasSirenState();
    }

    /**
     * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
     */
    @java.lang.Override
    public int getSirenStateValue() {
      return instance.getSirenStateValue();
    }

    /**
     * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
     */
    public Builder setSirenStateValue(int value) {
      copyOnWrite();
      instance.setSirenStateValue(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
     */
    @java.lang.Override
    public SirenState getSirenState() {
      return instance.getSirenState();
    }

    /**
     * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
     */
    public Builder setSirenState(SirenState value) {
      copyOnWrite();
      instance.setSirenState(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
     */
    public Builder clearSirenState() {
      copyOnWrite();
      instance.clearSirenState();
      return this;
    }
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CameraState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "participants_",
            "disconnectReason_",
            "sirenState_",
          };
          String info =
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
              "\u100c\u0001\u0003\u100c\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CameraState> parser = PARSER;
        if (parser == null) {
          synchronized (CameraState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CameraState>(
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


  private static final CameraState DEFAULT_INSTANCE;
  static {
    CameraState defaultInstance = new CameraState();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CameraState.class, defaultInstance);
  }

  public static CameraState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CameraState> PARSER;

  public static com.google.protobuf.Parser<CameraState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
