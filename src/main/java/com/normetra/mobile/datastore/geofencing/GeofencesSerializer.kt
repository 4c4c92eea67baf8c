/*
 * Converts the stored PbGeofences protobuf to and from bytes for a Jetpack DataStore, with no
 * encryption step.
 */
package com.normetra.mobile.datastore.geofencing

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.PbGeofences
import java.io.InputStream
import java.io.OutputStream

object GeofencesSerializer : Serializer<PbGeofences> {

    override suspend fun readFrom(input: InputStream): PbGeofences {
        try {
            return PbGeofences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping parse failures in CorruptionException lets DataStore treat the file as
            // corrupt rather than as a general I/O failure.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: PbGeofences,
        output: OutputStream,
    ) = t.writeTo(output)

    /**
     * DataStore returns this when no file exists yet: a message with every field at its protobuf
     * default.
     */
    override val defaultValue: PbGeofences = PbGeofences.getDefaultInstance()
}
