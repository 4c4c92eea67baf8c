/*
 * Read-only accessors shared by PbSubscription and its Builder: a string sid and JSON text, each
 * also as UTF-8 bytes.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PbSubscriptionOrBuilder extends MessageLiteOrBuilder {
    String getJson();

    ByteString getJsonBytes();

    String getSid();

    ByteString getSidBytes();
}
