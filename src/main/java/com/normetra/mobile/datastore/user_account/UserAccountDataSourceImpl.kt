/*
 * Maps UserAccount to and from JSON and keeps that string in a single proto field, through a
 * DataStore created on the first read or write. The serializer is chosen once, at that first use:
 * EncryptedUserAccountSerializer when keyStore and alias are both set, otherwise the plain
 * UserAccountSerializer. Reads turn an empty field, undecodable JSON or a failing store into null,
 * and writes replace the stored value whole.
 */
package com.normetra.mobile.datastore.user_account

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.normetra.mobile.datastore.Crypto
import com.normetra.mobile.datastore.PbUserAccount
import com.normetra.mobile.datastore.pbUserAccount
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Holds the account as its JSON form in a PbUserAccount DataStore; the file is encrypted when both
 * a key store and an alias are given.
 */
class UserAccountDataSourceImpl(
    private val userAccountFile: () -> File,
    private val json: Json,
    private val coroutineScope: CoroutineScope,
    private val keyStore: KeyStore? = null,
    private val alias: String? = null,
) : UserAccountDataSource {

    // Built on first use; DataStore allows only one active instance per file.
    private val dataStore: DataStore<PbUserAccount> by lazy {
        val serializer = if (keyStore != null && alias != null) {
            EncryptedUserAccountSerializer(Crypto(keyStore, alias))
        } else {
            UserAccountSerializer()
        }
        DataStoreFactory.create(
            serializer = serializer,
            scope = coroutineScope,
            produceFile = userAccountFile
        )
    }

    override fun read(): Flow<UserAccount?> = dataStore.data
        .map { stored ->
            if (stored.json.isEmpty()) {
                // An empty json field is the proto default, so nothing has been written yet.
                null
            } else {
                try {
                    json.decodeFromString(UserAccount.serializer(), stored.json)
                } catch (e: SerializationException) {
                    // A stored value that no longer decodes into UserAccount is logged and read as
                    // no account, and the flow keeps running.
                    Timber.e(e, "Could not parse stored user account")
                    null
                }
            }
        }
        .catch { error ->
            Timber.d(error, "Error reading user account")
            // Errors from the store itself end up here, such as CorruptionException from the
            // serializers. After null is emitted the flow completes.
            emit(null)
        }

    override suspend fun write(userAccount: UserAccount) {
        val stored = pbUserAccount {
            json = this@UserAccountDataSourceImpl.json.encodeToString(UserAccount.serializer(), userAccount)
        }
        // The new value ignores the current one, so the whole stored account is replaced.
        dataStore.updateData { stored }
    }
}
