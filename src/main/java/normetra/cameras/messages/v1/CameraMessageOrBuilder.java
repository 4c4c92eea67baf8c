package normetra.cameras.messages.v1;

/**
 * Read-only view shared by CameraMessage and its Builder. Header is tracked separately from the
 * oneof, so it can be present alongside any of the four state fields. Each getter returns the
 * type's default instance, never null, when its field is unset; check the has method to tell
 * absence from an empty value.
 */
public interface CameraMessageOrBuilder extends
    // @@protoc_insertion_point(interface_extends:normetra.cameras.messages.v1.CameraMessage)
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
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  boolean hasClientState();
  /**
   * <code>.normetra.cameras.states.v1.ClientState client_state = 2;</code>
   */
  normetra.cameras.states.v1.ClientState getClientState();

  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  boolean hasCameraState();
  /**
   * <code>.normetra.cameras.states.v1.CameraState camera_state = 3;</code>
   */
  normetra.cameras.states.v1.CameraState getCameraState();

  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  boolean hasForwardedApertureMessage();
  /**
   * <code>.normetra.cameras.states.v1.ForwardedApertureMessage forwarded_aperture_message = 4;</code>
   */
  normetra.cameras.states.v1.ForwardedApertureMessage getForwardedApertureMessage();

  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  boolean hasRoomState();
  /**
   * <code>.normetra.cameras.states.v1.RoomState room_state = 5;</code>
   */
  normetra.cameras.states.v1.RoomState getRoomState();

  /**
   * Returns MESSAGE_NOT_SET when none of fields two to five is set.
   */
  public normetra.cameras.messages.v1.CameraMessage.MessageCase getMessageCase();
}
