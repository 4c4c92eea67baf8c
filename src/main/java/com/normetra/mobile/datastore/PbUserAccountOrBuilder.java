package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;

/**
 * getJsonBytes is getJson encoded as UTF-8; unset json reads as empty.
 */
public interface PbUserAccountOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string json = 1;</code>
   * @return The json.
   */
  String getJson();
  /**
   * <code>string json = 1;</code>
   * @return The bytes for json.
   */
  ByteString
      getJsonBytes();
}
