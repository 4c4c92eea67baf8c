/*
 * Reads and writes PbLocationsDetails for DataStore as raw protobuf bytes, the same message the
 * encrypted serializer stores through Crypto.
 */
package com.normetra.mobile.datastore.location

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.PbLocationsDetails
import java.io.InputStream
import java.io.OutputStream

class LocationDetailsSerializer : Serializer<PbLocationsDetails> {

    override suspend fun readFrom(input: InputStream): PbLocationsDetails {
        try {
            return PbLocationsDetails.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // The class-name prefix separates this serializer's corruption errors from the
            // encrypted one's, since both handle the same message type.
            throw CorruptionException("LocationDetailsSerializer - Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: PbLocationsDetails,
        output: OutputStream,
    ) = t.writeTo(output)

    /**
     * Used when no file exists yet: every field holds its protobuf default.
     */
    override val defaultValue: PbLocationsDetails = PbLocationsDetails.getDefaultInstance()
}
