/*
 * Stores the PCS service list as encrypted protobuf bytes for DataStore. readFrom decrypts the
 * whole input and parses the result, and writeTo serializes the message into memory and then
 * encrypts those bytes onto the output.
 */
package com.normetra.mobile.datastore.outdoor_monitoring

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.Crypto
import com.normetra.mobile.datastore.PcsServiceWrapper
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

internal class EncryptedPcsServiceSerializer(private val crypto: Crypto) :
    Serializer<PcsServiceWrapper> {
    override val defaultValue: PcsServiceWrapper = PcsServiceWrapper.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PcsServiceWrapper {
        return try {
            PcsServiceWrapper.parseFrom(crypto.decrypt(input))
        } catch (exception: InvalidProtocolBufferException) {
            // Parse failures become CorruptionException, the type DataStore uses to signal a
            // corrupt file.
            throw CorruptionException("EncryptedPcsServiceSerializer - Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: PcsServiceWrapper, output: OutputStream) {
        // The message is buffered because crypto.encrypt takes the full plaintext as a byte array.
        val out = ByteArrayOutputStream()
        t.writeTo(out)
        crypto.encrypt(out.toByteArray(), output)
    }
}
