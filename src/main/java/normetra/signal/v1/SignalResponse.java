package normetra.signal.v1;

/**
 * Protobuf type {@code normetra.signal.v1.SignalResponse}
 */
public final class SignalResponse extends
    com.google.protobuf.GeneratedMessageLite<
        SignalResponse, SignalResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:normetra.signal.v1.SignalResponse)
    SignalResponseOrBuilder {
  private SignalResponse() {
  }
  /**
   * Protobuf enum {@code normetra.signal.v1.SignalResponse.MessageCase}
   */
  public enum MessageCase {
    ANSWER(2),
    TRICKLE(3),
    CONNECTION_CLOSE(4),
    JOIN_DETAILS(5),
    START_STREAMING(6),
    EMPTY_ROOM(7),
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
    @Deprecated
    public static MessageCase valueOf(int value) {
      return forNumber(value);
    }

    public static MessageCase forNumber(int value) {
      switch (value) {
        case 2: return ANSWER;
        case 3: return TRICKLE;
        case 4: return CONNECTION_CLOSE;
        case 5: return JOIN_DETAILS;
        case 6: return START_STREAMING;
        case 7: return EMPTY_ROOM;
        case 0: return MESSAGE_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  private int bitField0_;
  private int messageCase_ = 0;
  private java.lang.Object message_;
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

  public static final int ANSWER_FIELD_NUMBER = 2;
  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  @java.lang.Override
  public boolean hasAnswer() {
    return messageCase_ == 2;
  }
  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  @java.lang.Override
  public SessionDescription getAnswer() {
    if (messageCase_ == 2) {
       return (SessionDescription) message_;
    }
    return SessionDescription.getDefaultInstance();
  }
  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  private void setAnswer(SessionDescription value) {
    value.getClass();
  message_ = value;
    messageCase_ = 2;
  }
  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  private void mergeAnswer(SessionDescription value) {
    value.getClass();
  if (messageCase_ == 2 &&
        message_ != SessionDescription.getDefaultInstance()) {
      message_ = SessionDescription.newBuilder((SessionDescription) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 2;
  }
  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  private void clearAnswer() {
    if (messageCase_ == 2) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int TRICKLE_FIELD_NUMBER = 3;
  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  @java.lang.Override
  public boolean hasTrickle() {
    return messageCase_ == 3;
  }
  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  @java.lang.Override
  public TrickleRequest getTrickle() {
    if (messageCase_ == 3) {
       return (TrickleRequest) message_;
    }
    return TrickleRequest.getDefaultInstance();
  }
  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  private void setTrickle(TrickleRequest value) {
    value.getClass();
  message_ = value;
    messageCase_ = 3;
  }
  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  private void mergeTrickle(TrickleRequest value) {
    value.getClass();
  if (messageCase_ == 3 &&
        message_ != TrickleRequest.getDefaultInstance()) {
      message_ = TrickleRequest.newBuilder((TrickleRequest) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 3;
  }
  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  private void clearTrickle() {
    if (messageCase_ == 3) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int CONNECTION_CLOSE_FIELD_NUMBER = 4;
  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  @java.lang.Override
  public boolean hasConnectionClose() {
    return messageCase_ == 4;
  }
  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  @java.lang.Override
  public ConnectionCloseRequest getConnectionClose() {
    if (messageCase_ == 4) {
       return (ConnectionCloseRequest) message_;
    }
    return ConnectionCloseRequest.getDefaultInstance();
  }
  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  private void setConnectionClose(ConnectionCloseRequest value) {
    value.getClass();
  message_ = value;
    messageCase_ = 4;
  }
  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  private void mergeConnectionClose(ConnectionCloseRequest value) {
    value.getClass();
  if (messageCase_ == 4 &&
        message_ != ConnectionCloseRequest.getDefaultInstance()) {
      message_ = ConnectionCloseRequest.newBuilder((ConnectionCloseRequest) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 4;
  }
  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  private void clearConnectionClose() {
    if (messageCase_ == 4) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int JOIN_DETAILS_FIELD_NUMBER = 5;
  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  @java.lang.Override
  public boolean hasJoinDetails() {
    return messageCase_ == 5;
  }
  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  @java.lang.Override
  public JoinMessage getJoinDetails() {
    if (messageCase_ == 5) {
       return (JoinMessage) message_;
    }
    return JoinMessage.getDefaultInstance();
  }
  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  private void setJoinDetails(JoinMessage value) {
    value.getClass();
  message_ = value;
    messageCase_ = 5;
  }
  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  private void mergeJoinDetails(JoinMessage value) {
    value.getClass();
  if (messageCase_ == 5 &&
        message_ != JoinMessage.getDefaultInstance()) {
      message_ = JoinMessage.newBuilder((JoinMessage) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 5;
  }
  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  private void clearJoinDetails() {
    if (messageCase_ == 5) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int START_STREAMING_FIELD_NUMBER = 6;
  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  @java.lang.Override
  public boolean hasStartStreaming() {
    return messageCase_ == 6;
  }
  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  @java.lang.Override
  public StartStreaming getStartStreaming() {
    if (messageCase_ == 6) {
       return (StartStreaming) message_;
    }
    return StartStreaming.getDefaultInstance();
  }
  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  private void setStartStreaming(StartStreaming value) {
    value.getClass();
  message_ = value;
    messageCase_ = 6;
  }
  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  private void mergeStartStreaming(StartStreaming value) {
    value.getClass();
  if (messageCase_ == 6 &&
        message_ != StartStreaming.getDefaultInstance()) {
      message_ = StartStreaming.newBuilder((StartStreaming) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 6;
  }
  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  private void clearStartStreaming() {
    if (messageCase_ == 6) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static final int EMPTY_ROOM_FIELD_NUMBER = 7;
  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  @java.lang.Override
  public boolean hasEmptyRoom() {
    return messageCase_ == 7;
  }
  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  @java.lang.Override
  public EmptyRoom getEmptyRoom() {
    if (messageCase_ == 7) {
       return (EmptyRoom) message_;
    }
    return EmptyRoom.getDefaultInstance();
  }
  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  private void setEmptyRoom(EmptyRoom value) {
    value.getClass();
  message_ = value;
    messageCase_ = 7;
  }
  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  private void mergeEmptyRoom(EmptyRoom value) {
    value.getClass();
  if (messageCase_ == 7 &&
        message_ != EmptyRoom.getDefaultInstance()) {
      message_ = EmptyRoom.newBuilder((EmptyRoom) message_)
          .mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    messageCase_ = 7;
  }
  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  private void clearEmptyRoom() {
    if (messageCase_ == 7) {
      messageCase_ = 0;
      message_ = null;
    }
  }

  public static normetra.signal.v1.SignalResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.signal.v1.SignalResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static normetra.signal.v1.SignalResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static normetra.signal.v1.SignalResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(normetra.signal.v1.SignalResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code normetra.signal.v1.SignalResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        normetra.signal.v1.SignalResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:normetra.signal.v1.SignalResponse)
      normetra.signal.v1.SignalResponseOrBuilder {
    // Construct using normetra.signal.v1.SignalResponse.newBuilder()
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
     * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
     */
    @java.lang.Override
    public boolean hasAnswer() {
      return instance.hasAnswer();
    }
    /**
     * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
     */
    @java.lang.Override
    public SessionDescription getAnswer() {
      return instance.getAnswer();
    }
    /**
     * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
     */
    public Builder setAnswer(SessionDescription value) {
      copyOnWrite();
      instance.setAnswer(value);
      return this;
      }
    /**
     * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
     */
    public Builder setAnswer(
        SessionDescription.Builder builderForValue) {
      copyOnWrite();
      instance.setAnswer(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
     */
    public Builder mergeAnswer(SessionDescription value) {
      copyOnWrite();
      instance.mergeAnswer(value);
      return this;
    }
    /**
     * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
     */
    public Builder clearAnswer() {  copyOnWrite();
      instance.clearAnswer();
      return this;
    }

    /**
     * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
     */
    @java.lang.Override
    public boolean hasTrickle() {
      return instance.hasTrickle();
    }
    /**
     * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
     */
    @java.lang.Override
    public TrickleRequest getTrickle() {
      return instance.getTrickle();
    }
    /**
     * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
     */
    public Builder setTrickle(TrickleRequest value) {
      copyOnWrite();
      instance.setTrickle(value);
      return this;
      }
    /**
     * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
     */
    public Builder setTrickle(
        TrickleRequest.Builder builderForValue) {
      copyOnWrite();
      instance.setTrickle(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
     */
    public Builder mergeTrickle(TrickleRequest value) {
      copyOnWrite();
      instance.mergeTrickle(value);
      return this;
    }
    /**
     * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
     */
    public Builder clearTrickle() {  copyOnWrite();
      instance.clearTrickle();
      return this;
    }

    /**
     * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
     */
    @java.lang.Override
    public boolean hasConnectionClose() {
      return instance.hasConnectionClose();
    }
    /**
     * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
     */
    @java.lang.Override
    public ConnectionCloseRequest getConnectionClose() {
      return instance.getConnectionClose();
    }
    /**
     * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
     */
    public Builder setConnectionClose(ConnectionCloseRequest value) {
      copyOnWrite();
      instance.setConnectionClose(value);
      return this;
      }
    /**
     * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
     */
    public Builder setConnectionClose(
        ConnectionCloseRequest.Builder builderForValue) {
      copyOnWrite();
      instance.setConnectionClose(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
     */
    public Builder mergeConnectionClose(ConnectionCloseRequest value) {
      copyOnWrite();
      instance.mergeConnectionClose(value);
      return this;
    }
    /**
     * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
     */
    public Builder clearConnectionClose() {  copyOnWrite();
      instance.clearConnectionClose();
      return this;
    }

    /**
     * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
     */
    @java.lang.Override
    public boolean hasJoinDetails() {
      return instance.hasJoinDetails();
    }
    /**
     * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
     */
    @java.lang.Override
    public JoinMessage getJoinDetails() {
      return instance.getJoinDetails();
    }
    /**
     * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
     */
    public Builder setJoinDetails(JoinMessage value) {
      copyOnWrite();
      instance.setJoinDetails(value);
      return this;
      }
    /**
     * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
     */
    public Builder setJoinDetails(
        JoinMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setJoinDetails(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
     */
    public Builder mergeJoinDetails(JoinMessage value) {
      copyOnWrite();
      instance.mergeJoinDetails(value);
      return this;
    }
    /**
     * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
     */
    public Builder clearJoinDetails() {  copyOnWrite();
      instance.clearJoinDetails();
      return this;
    }

    /**
     * <pre>
     * Indicates we should start streaming.
     * </pre>
     *
     * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
     */
    @java.lang.Override
    public boolean hasStartStreaming() {
      return instance.hasStartStreaming();
    }
    /**
     * <pre>
     * Indicates we should start streaming.
     * </pre>
     *
     * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
     */
    @java.lang.Override
    public StartStreaming getStartStreaming() {
      return instance.getStartStreaming();
    }
    /**
     * <pre>
     * Indicates we should start streaming.
     * </pre>
     *
     * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
     */
    public Builder setStartStreaming(StartStreaming value) {
      copyOnWrite();
      instance.setStartStreaming(value);
      return this;
      }
    /**
     * <pre>
     * Indicates we should start streaming.
     * </pre>
     *
     * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
     */
    public Builder setStartStreaming(
        StartStreaming.Builder builderForValue) {
      copyOnWrite();
      instance.setStartStreaming(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * Indicates we should start streaming.
     * </pre>
     *
     * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
     */
    public Builder mergeStartStreaming(StartStreaming value) {
      copyOnWrite();
      instance.mergeStartStreaming(value);
      return this;
    }
    /**
     * <pre>
     * Indicates we should start streaming.
     * </pre>
     *
     * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
     */
    public Builder clearStartStreaming() {  copyOnWrite();
      instance.clearStartStreaming();
      return this;
    }

    /**
     * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
     */
    @java.lang.Override
    public boolean hasEmptyRoom() {
      return instance.hasEmptyRoom();
    }
    /**
     * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
     */
    @java.lang.Override
    public EmptyRoom getEmptyRoom() {
      return instance.getEmptyRoom();
    }
    /**
     * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
     */
    public Builder setEmptyRoom(EmptyRoom value) {
      copyOnWrite();
      instance.setEmptyRoom(value);
      return this;
      }
    /**
     * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
     */
    public Builder setEmptyRoom(
        EmptyRoom.Builder builderForValue) {
      copyOnWrite();
      instance.setEmptyRoom(builderForValue.build());
      return this;
    }
    /**
     * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
     */
    public Builder mergeEmptyRoom(EmptyRoom value) {
      copyOnWrite();
      instance.mergeEmptyRoom(value);
      return this;
    }
    /**
     * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
     */
    public Builder clearEmptyRoom() {  copyOnWrite();
      instance.clearEmptyRoom();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:normetra.signal.v1.SignalResponse)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new normetra.signal.v1.SignalResponse();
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
            normetra.signal.v1.SessionDescription.class,
            normetra.signal.v1.TrickleRequest.class,
            normetra.signal.v1.ConnectionCloseRequest.class,
            normetra.signal.v1.JoinMessage.class,
            normetra.signal.v1.StartStreaming.class,
            normetra.signal.v1.EmptyRoom.class,
          };
          java.lang.String info =
              "\u0000\u0007\u0001\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
              "<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000\u0007<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<normetra.signal.v1.SignalResponse> parser = PARSER;
        if (parser == null) {
          synchronized (normetra.signal.v1.SignalResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<normetra.signal.v1.SignalResponse>(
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


  // @@protoc_insertion_point(class_scope:normetra.signal.v1.SignalResponse)
  private static final normetra.signal.v1.SignalResponse DEFAULT_INSTANCE;
  static {
    // New instances are implicitly initialized to their default values, so we don't need to do anything.
    SignalResponse defaultInstance = new SignalResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      SignalResponse.class, defaultInstance);
  }

  public static normetra.signal.v1.SignalResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SignalResponse> PARSER;

  public static com.google.protobuf.Parser<SignalResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
