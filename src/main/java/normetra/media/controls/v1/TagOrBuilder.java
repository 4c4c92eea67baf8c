package normetra.media.controls.v1;

/**
 * Read-only view shared by Tag and its Builder. hasName tells an unset name from an empty one, and
 * getName returns an empty string when unset. frameNumber and timestamp are uint32 carried in a
 * signed int, so read them as unsigned.
 */
public interface TagOrBuilder extends
        // @@protoc_insertion_point(interface_extends:normetra.media.controls.v1.Tag)
        com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>optional string name = 1;</code>
   * @return Whether the name field is set.
   */
  boolean hasName();
  /**
   * <code>optional string name = 1;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <code>optional string name = 1;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
  getNameBytes();

  /**
   * <code>optional uint32 frame_number = 2;</code>
   * @return Whether the frameNumber field is set.
   */
  boolean hasFrameNumber();
  /**
   * <code>optional uint32 frame_number = 2;</code>
   * @return The frameNumber.
   */
  int getFrameNumber();

  /**
   * <code>optional uint32 timestamp = 3;</code>
   * @return Whether the timestamp field is set.
   */
  boolean hasTimestamp();
  /**
   * <code>optional uint32 timestamp = 3;</code>
   * @return The timestamp.
   */
  int getTimestamp();
}
