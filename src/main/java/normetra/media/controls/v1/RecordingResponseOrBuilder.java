package normetra.media.controls.v1;

/**
 * Read-only view shared by RecordingResponse and its Builder. Each has* method reports the field's
 * presence bit, so an explicit zero or empty string is told apart from an unset field. The uint32
 * and uint64 fields come back as signed int and long, so values above the signed maximum read as
 * negative; compare them as unsigned. The repeated timestamps list has no presence bit, and an
 * empty list means none.
 */
public interface RecordingResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:normetra.media.controls.v1.RecordingResponse)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>optional uint64 event_id = 1;</code>
   * @return Whether the eventId field is set.
   */
  boolean hasEventId();
  /**
   * <code>optional uint64 event_id = 1;</code>
   * @return The eventId.
   */
  long getEventId();

  /**
   * <code>optional string event_uuid = 2;</code>
   * @return Whether the eventUuid field is set.
   */
  boolean hasEventUuid();
  /**
   * <code>optional string event_uuid = 2;</code>
   * @return The eventUuid.
   */
  java.lang.String getEventUuid();
  /**
   * <code>optional string event_uuid = 2;</code>
   * @return The bytes for eventUuid.
   */
  com.google.protobuf.ByteString
      getEventUuidBytes();

  /**
   * <code>optional uint32 upload_start_timestamp = 3;</code>
   * @return Whether the uploadStartTimestamp field is set.
   */
  boolean hasUploadStartTimestamp();
  /**
   * <code>optional uint32 upload_start_timestamp = 3;</code>
   * @return The uploadStartTimestamp.
   */
  int getUploadStartTimestamp();

  /**
   * <code>optional uint32 upload_last_timestamp = 4;</code>
   * @return Whether the uploadLastTimestamp field is set.
   */
  boolean hasUploadLastTimestamp();
  /**
   * <code>optional uint32 upload_last_timestamp = 4;</code>
   * @return The uploadLastTimestamp.
   */
  int getUploadLastTimestamp();

  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @return A list containing the timestampsNotReceived.
   */
  java.util.List<java.lang.Integer> getTimestampsNotReceivedList();
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @return The count of timestampsNotReceived.
   */
  int getTimestampsNotReceivedCount();
  /**
   * <code>repeated uint32 timestamps_not_received = 5;</code>
   * @param index The index of the element to return.
   * @return The timestampsNotReceived at the given index.
   */
  int getTimestampsNotReceived(int index);
}
