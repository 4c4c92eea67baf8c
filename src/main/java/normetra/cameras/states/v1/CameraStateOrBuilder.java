package normetra.cameras.states.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import normetra.cameras.v1.DisconnectReason;
import normetra.cameras.v1.RoomParticipants;
import normetra.cameras.v1.SirenState;

/**
 * Read-only view shared by CameraState and its Builder. All three fields track presence, so a has
 * method can tell an unset field from one set to its default. For an enum field, the int getter
 * returns the raw wire number, while the enum getter returns UNRECOGNIZED for a number the enum
 * does not define.
 */
public interface CameraStateOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  boolean hasParticipants();
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 1;</code>
   */
  RoomParticipants getParticipants();

  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  boolean hasDisconnectReason();
  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  int getDisconnectReasonValue();
  /**
   * <code>.normetra.cameras.v1.DisconnectReason disconnect_reason = 2;</code>
   */
  DisconnectReason getDisconnectReason();

  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  boolean hasSirenState();
  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  int getSirenStateValue();
  /**
   * <code>.normetra.cameras.v1.SirenState siren_state = 3;</code>
   */
  SirenState getSirenState();
}
