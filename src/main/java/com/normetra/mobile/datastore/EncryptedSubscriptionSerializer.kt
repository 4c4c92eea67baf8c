/*
 * Stores subscriptions in DataStore in encrypted form. writeTo serializes the proto to bytes and
 * has Crypto encrypt them into the file. readFrom decrypts first and then parses.
 */
package com.normetra.mobile.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

class EncryptedSubscriptionSerializer(private val crypto: Crypto) : Serializer<PbSubscriptions> {
    override val defaultValue: PbSubscriptions
        get() = PbSubscriptions.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PbSubscriptions {
        try {
            val data = crypto.decrypt(input)
            return PbSubscriptions.parseFrom(data)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: PbSubscriptions,
        output: OutputStream
    ) {
        // The proto is buffered in memory because encrypt takes the whole byte array.
        val bos = ByteArrayOutputStream()
        t.writeTo(bos)
        val data = bos.toByteArray()

        crypto.encrypt(data, output)
    }
}
