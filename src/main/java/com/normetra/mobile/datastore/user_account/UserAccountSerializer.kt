/*
 * Reads and writes PbUserAccount as raw protobuf bytes for DataStore, and turns a parse failure
 * into CorruptionException so that DataStore treats the file as corrupt.
 */
package com.normetra.mobile.datastore.user_account

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.normetra.mobile.datastore.PbUserAccount
import java.io.InputStream
import java.io.OutputStream

/**
 * Unencrypted counterpart of EncryptedUserAccountSerializer using the same proto type.
 */
internal class UserAccountSerializer : Serializer<PbUserAccount> {
    /**
     * DataStore returns this while the file is absent.
     */
    override val defaultValue: PbUserAccount = PbUserAccount.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PbUserAccount {
        try {
            return PbUserAccount.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("UserAccountSerializer - Cannot read proto.", exception)
        }
    }

    /**
     * Writes straight to DataStore's output stream, since no transformation of the bytes is
     * needed.
     */
    override suspend fun writeTo(t: PbUserAccount, output: OutputStream) = t.writeTo(output)
}
