/*
 * Read-only accessors shared by PbPcsService and its Builder: an integer sid and JSON text, also
 * as UTF-8 bytes.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PbPcsServiceOrBuilder extends MessageLiteOrBuilder {
    String getJson();

    ByteString getJsonBytes();

    int getSid();
}
