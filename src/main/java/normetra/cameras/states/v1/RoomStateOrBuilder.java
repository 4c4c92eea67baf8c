package normetra.cameras.states.v1;

/**
 * Read-only view shared by RoomState and its Builder. Enum getters return UNRECOGNIZED for wire
 * numbers with no matching constant, while the Value getters keep the raw number. getParticipants
 * never returns null and falls back to the default instance, so use hasParticipants to tell an
 * unset field from an empty one. An index outside the speaking participants list throws.
 */
public interface RoomStateOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   * @return The enum numeric value on the wire for fullDuplexMode.
   */
  @java.lang.Deprecated int getFullDuplexModeValue();
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1 [deprecated = true];</code>
   * @deprecated normetra.cameras.states.v1.RoomState.full_duplex_mode is deprecated.
   * @return The fullDuplexMode.
   */
  @java.lang.Deprecated normetra.cameras.v1.FullDuplexMode getFullDuplexMode();

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   * @return The enum numeric value on the wire for quietMode.
   */
  int getQuietModeValue();
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   * @return The quietMode.
   */
  normetra.cameras.v1.QuietMode getQuietMode();

  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  boolean hasParticipants();
  /**
   * <code>.normetra.cameras.v1.RoomParticipants participants = 3;</code>
   */
  normetra.cameras.v1.RoomParticipants getParticipants();

  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  java.util.List<normetra.cameras.v1.Participant> 
      getSpeakingParticipantsList();
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  normetra.cameras.v1.Participant getSpeakingParticipants(int index);
  /**
   * <code>repeated .normetra.cameras.v1.Participant speaking_participants = 4;</code>
   */
  int getSpeakingParticipantsCount();
}
