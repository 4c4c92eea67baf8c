package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by the message and its Builder; setters reject null, so unset strings
 * read as empty.
 */
public interface PbLocationDetailsOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * <code>string locationId = 1;</code>
   * @return The locationId.
   */
  String getLocationId();
  /**
   * <code>string locationId = 1;</code>
   * @return The bytes for locationId.
   */
  ByteString
      getLocationIdBytes();

  /**
   * <code>string json = 2;</code>
   * @return The json.
   */
  String getJson();
  /**
   * <code>string json = 2;</code>
   * @return The bytes for json.
   */
  ByteString
      getJsonBytes();
}
