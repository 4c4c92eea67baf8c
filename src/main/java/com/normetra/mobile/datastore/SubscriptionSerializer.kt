/*
 * Lets a DataStore persist PbSubscriptions as protobuf bytes: reads parse the stream, writes
 * serialize the message, and the empty default instance stands in when nothing is stored yet.
 */
package com.normetra.mobile.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException

import java.io.InputStream
import java.io.OutputStream

class SubscriptionSerializer : Serializer<PbSubscriptions> {

    override suspend fun readFrom(input: InputStream): PbSubscriptions {
        try {
            return PbSubscriptions.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException lets DataStore treat unparsable bytes as
            // corruption rather than surfacing a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: PbSubscriptions, output: OutputStream) {
        t.writeTo(output)
    }

    override val defaultValue: PbSubscriptions = PbSubscriptions.getDefaultInstance()
}
