package normetra.media.controls.v1;

/**
 * Read view shared by RecordingEvent and its Builder. Each has* method reports the presence bit,
 * not the value: a field set to zero still reads as present, and an unset field returns its
 * default. The uint32 and uint64 fields come back as signed int and long, so values past the
 * signed maximum read as negative. getTags throws for an index outside 0 to getTagsCount() minus
 * one.
 */
public interface RecordingEventOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint64 event_id = 1;</code>
     *
     * @return Whether the eventId field is set.
     */
    boolean hasEventId();
    /**
     * <code>optional uint64 event_id = 1;</code>
     *
     * @return The eventId.
     */
    long getEventId();

    /**
     * <code>optional string event_uuid = 2;</code>
     *
     * @return Whether the eventUuid field is set.
     */
    boolean hasEventUuid();
    /**
     * <code>optional string event_uuid = 2;</code>
     *
     * @return The eventUuid.
     */
    java.lang.String getEventUuid();
    /**
     * <code>optional string event_uuid = 2;</code>
     *
     * @return The bytes for eventUuid.
     */
    com.google.protobuf.ByteString
    getEventUuidBytes();

    /**
     * <code>optional uint32 current_camera_timestamp = 3;</code>
     *
     * @return Whether the currentCameraTimestamp field is set.
     */
    boolean hasCurrentCameraTimestamp();
    /**
     * <code>optional uint32 current_camera_timestamp = 3;</code>
     *
     * @return The currentCameraTimestamp.
     */
    int getCurrentCameraTimestamp();

    /**
     * <code>optional uint32 recording_start_timestamp = 4;</code>
     *
     * @return Whether the recordingStartTimestamp field is set.
     */
    boolean hasRecordingStartTimestamp();
    /**
     * <code>optional uint32 recording_start_timestamp = 4;</code>
     *
     * @return The recordingStartTimestamp.
     */
    int getRecordingStartTimestamp();

    /**
     * <code>optional uint32 recording_stop_timestamp = 5;</code>
     *
     * @return Whether the recordingStopTimestamp field is set.
     */
    boolean hasRecordingStopTimestamp();
    /**
     * <code>optional uint32 recording_stop_timestamp = 5;</code>
     *
     * @return The recordingStopTimestamp.
     */
    int getRecordingStopTimestamp();

    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    java.util.List<Tag>
    getTagsList();
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    Tag getTags(int index);
    /**
     * <code>repeated .normetra.media.controls.v1.Tag tags = 6;</code>
     */
    int getTagsCount();
}
