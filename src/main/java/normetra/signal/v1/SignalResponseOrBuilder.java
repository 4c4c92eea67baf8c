package normetra.signal.v1;

/**
 * Read-only view shared by the message and its Builder. Header presence is tracked apart from the
 * oneof, but fields 2 to 7 share one slot, so at most one of their has methods is true. Getters
 * never return null: an unset field yields its type's default instance.
 */
public interface SignalResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:normetra.signal.v1.SignalResponse)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  boolean hasHeader();
  /**
   * <code>.normetra.v1.Header header = 1;</code>
   */
  normetra.v1.Header getHeader();

  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  boolean hasAnswer();
  /**
   * <code>.normetra.signal.v1.SessionDescription answer = 2;</code>
   */
  SessionDescription getAnswer();

  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  boolean hasTrickle();
  /**
   * <code>.normetra.signal.v1.TrickleRequest trickle = 3;</code>
   */
  TrickleRequest getTrickle();

  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  boolean hasConnectionClose();
  /**
   * <code>.normetra.signal.v1.ConnectionCloseRequest connection_close = 4;</code>
   */
  ConnectionCloseRequest getConnectionClose();

  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  boolean hasJoinDetails();
  /**
   * <code>.normetra.signal.v1.JoinMessage join_details = 5;</code>
   */
  JoinMessage getJoinDetails();

  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  boolean hasStartStreaming();
  /**
   * <pre>
   * Indicates we should start streaming.
   * </pre>
   *
   * <code>.normetra.signal.v1.StartStreaming start_streaming = 6;</code>
   */
  StartStreaming getStartStreaming();

  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  boolean hasEmptyRoom();
  /**
   * <code>.normetra.signal.v1.EmptyRoom empty_room = 7;</code>
   */
  EmptyRoom getEmptyRoom();

  /**
   * Returns MESSAGE_NOT_SET when none of fields 2 to 7 is set.
   */
  normetra.signal.v1.SignalResponse.MessageCase getMessageCase();
}
