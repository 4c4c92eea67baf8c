/*
 * Reads and writes the device list as plain protobuf for DataStore, with the empty default
 * instance used when nothing is stored.
 */
package com.normetra.mobile.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException

import java.io.InputStream
import java.io.OutputStream

/**
 * A Serializer for PbDevices stored in a DataStore.
 */
object DevicesSerializer : Serializer<PbDevices> {

    override val defaultValue: PbDevices
        get() = PbDevices.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PbDevices {
        try {
            return PbDevices.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: PbDevices,
        output: OutputStream
    ) = t.writeTo(output)
}
