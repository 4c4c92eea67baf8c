/*
 * Serializes PbLocationsDetails for DataStore through Crypto. Reads decrypt the incoming stream
 * before protobuf parsing. Writes first serialize the message into memory, then hand the plain
 * bytes to Crypto to encrypt into the output.
 */
package com.normetra.mobile.datastore.location

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.Crypto
import com.normetra.mobile.datastore.PbLocationsDetails
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

class EncryptedLocationDetailsSerializer(
    private val crypto: Crypto
) : Serializer<PbLocationsDetails> {

    override suspend fun readFrom(input: InputStream): PbLocationsDetails {
        try {
            // Only protobuf parse errors become CorruptionException; any exception thrown by
            // decrypt propagates unchanged.
            return PbLocationsDetails.parseFrom(crypto.decrypt(input))
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("EncryptedLocationDetailsSerializer - Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: PbLocationsDetails,
        output: OutputStream,
    ) {
        // The message is buffered because encrypt takes the whole plaintext as a byte array, not a
        // stream.
        val stream = ByteArrayOutputStream()
        t.writeTo(stream)
        crypto.encrypt(stream.toByteArray(), output)
    }

    override val defaultValue: PbLocationsDetails = PbLocationsDetails.getDefaultInstance()
}
