/*
 * Reads and writes the PCS service list as plain protobuf for DataStore, used when no key store
 * and alias are given.
 */
package com.normetra.mobile.datastore.outdoor_monitoring

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.PcsServiceWrapper
import java.io.InputStream
import java.io.OutputStream

internal class PcsServiceSerializer : Serializer<PcsServiceWrapper> {
    override val defaultValue: PcsServiceWrapper = PcsServiceWrapper.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PcsServiceWrapper {
        return try {
            PcsServiceWrapper.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // No corruption handler is set in the data source, so this exception reaches read's
            // catch, which logs it and emits null.
            throw CorruptionException("PcsServiceWrapperSerializer - Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: PcsServiceWrapper, output: OutputStream) = t.writeTo(output)
}
