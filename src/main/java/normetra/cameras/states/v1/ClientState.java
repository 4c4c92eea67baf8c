package normetra.cameras.states.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import normetra.cameras.v1.FullDuplexMode;
import normetra.cameras.v1.QuietMode;

public final class ClientState extends GeneratedMessageLite<ClientState, ClientState.Builder>
    implements ClientStateOrBuilder {
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  private int fullDuplexMode_;

  public static final int FULL_DUPLEX_MODE_FIELD_NUMBER = 1;
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  private int quietMode_;

  public static final int QUIET_MODE_FIELD_NUMBER = 2;

  private ClientState() {
    fullDuplexMode_ = 0;
    quietMode_ = 0;
  }

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  @java.lang.Override
  public int getFullDuplexModeValue() {
    return fullDuplexMode_;
  }

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  @java.lang.Override
  public FullDuplexMode getFullDuplexMode() {
    FullDuplexMode result = FullDuplexMode.forNumber(fullDuplexMode_);
    return result == null ? FullDuplexMode.UNRECOGNIZED : result;
  }

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  private void setFullDuplexModeValue(int value) {
    fullDuplexMode_ = value;
  }

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  private void setFullDuplexMode(FullDuplexMode value) {
    fullDuplexMode_ = value.getNumber();
  }

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  private void clearFullDuplexMode() {
    fullDuplexMode_ = 0;
  }

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  @java.lang.Override
  public int getQuietModeValue() {
    return quietMode_;
  }

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  @java.lang.Override
  public QuietMode getQuietMode() {
    QuietMode result = QuietMode.forNumber(quietMode_);
    return result == null ? QuietMode.UNRECOGNIZED : result;
  }

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  private void setQuietModeValue(int value) {
    quietMode_ = value;
  }

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  private void setQuietMode(QuietMode value) {
    quietMode_ = value.getNumber();
  }

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  private void clearQuietMode() {
    quietMode_ = 0;
  }

  public static ClientState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ClientState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ClientState parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ClientState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ClientState parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ClientState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ClientState parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ClientState parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ClientState parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static ClientState parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ClientState parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ClientState parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(ClientState prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<ClientState, Builder> implements
      ClientStateOrBuilder {
    // Construct using normetra.cameras.states.v1.ClientState.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
     */
    @java.lang.Override
    public int getFullDuplexModeValue() {
      return instance.getFullDuplexModeValue();
    }

    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
     */
    public Builder setFullDuplexModeValue(int value) {
      copyOnWrite();
      instance.setFullDuplexModeValue(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
     */
    @java.lang.Override
    public FullDuplexMode getFullDuplexMode() {
      return instance.getFullDuplexMode();
    }

    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
     */
    public Builder setFullDuplexMode(FullDuplexMode value) {
      copyOnWrite();
      instance.setFullDuplexMode(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
     */
    public Builder clearFullDuplexMode() {
      copyOnWrite();
      instance.clearFullDuplexMode();
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     */
    @java.lang.Override
    public int getQuietModeValue() {
      return instance.getQuietModeValue();
    }

    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     */
    public Builder setQuietModeValue(int value) {
      copyOnWrite();
      instance.setQuietModeValue(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     */
    @java.lang.Override
    public QuietMode getQuietMode() {
      return instance.getQuietMode();
    }

    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     */
    public Builder setQuietMode(QuietMode value) {
      copyOnWrite();
      instance.setQuietMode(value);
      return this;
    }

    /**
     * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
     */
    public Builder clearQuietMode() {
      copyOnWrite();
      instance.clearQuietMode();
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
        return new ClientState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "fullDuplexMode_",
            "quietMode_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ClientState> parser = PARSER;
        if (parser == null) {
          synchronized (ClientState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ClientState>(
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


  private static final ClientState DEFAULT_INSTANCE;
  static {
    ClientState defaultInstance = new ClientState();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ClientState.class, defaultInstance);
  }

  public static ClientState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ClientState> PARSER;

  public static com.google.protobuf.Parser<ClientState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
