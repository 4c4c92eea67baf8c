/*
 * Converts the stored PbUserAccount to and from the DataStore file through Crypto. A read decrypts
 * the whole input before protobuf parsing. A write serializes the proto to bytes and then encrypts
 * them into the output. A parse failure becomes a CorruptionException, which DataStore reports as
 * a read failure.
 */
package com.normetra.mobile.datastore.user_account

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.Crypto
import com.normetra.mobile.datastore.PbUserAccount
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores the user account encrypted at rest; the file is only readable through the same Crypto.
 */
internal class EncryptedUserAccountSerializer(private val crypto: Crypto) : Serializer<PbUserAccount> {
    /**
     * DataStore serves this value while no file exists yet; its json field is empty, which
     * UserAccountDataSourceImpl reads as no account.
     */
    override val defaultValue: PbUserAccount = PbUserAccount.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PbUserAccount {
        try {
            return PbUserAccount.parseFrom(crypto.decrypt(input))
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("EncryptedUserAccountSerializer - Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: PbUserAccount, output: OutputStream) {
        // The proto is written to a memory buffer first because encrypt takes the complete byte
        // array.
        val stream = ByteArrayOutputStream()
        t.writeTo(stream)
        crypto.encrypt(stream.toByteArray(), output)
    }
}
