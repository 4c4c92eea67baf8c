/*
 * Keeps one JSON string per sid in a single DataStore file that holds a PcsServiceWrapper list.
 * The store is built lazily on first use, with the encrypting serializer chosen only when both key
 * settings are given. read picks the matching sid's JSON from each snapshot, and update rewrites
 * the whole list.
 */
package com.normetra.mobile.datastore.outdoor_monitoring

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.normetra.mobile.datastore.Crypto
import com.normetra.mobile.datastore.PbPcsService
import com.normetra.mobile.datastore.PcsServiceWrapper
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class PcsServiceDataSourceImpl(
    private val dataStoreFileProvider: () -> File,
    private val scope: CoroutineScope,
    private val keyStore: KeyStore? = null,
    private val keyAlias: String? = null
) : PcsServiceDataSource {

    /**
     * DataStore allows one active instance per file, and lazy creation gives one per data source.
     */
    private val dataStore: DataStore<PcsServiceWrapper> by lazy {
        // Data is encrypted only when both a key store and a key alias are supplied
        val serializer = if (keyStore != null && keyAlias != null) {
            EncryptedPcsServiceSerializer(Crypto(keyStore, keyAlias))
        } else {
            PcsServiceSerializer()
        }
        DataStoreFactory.create(
            serializer = serializer,
            scope = scope,
            produceFile = dataStoreFileProvider
        )
    }

    /**
     * Emits null when the sid is absent; distinctUntilChanged drops snapshots where this sid's
     * value is unchanged, such as after updates to other sids.
     */
    override fun read(sid: Int): Flow<String?> = dataStore.data
        .map { pcsServiceWrapper ->
            pcsServiceWrapper.servicesList.find { it.sid == sid }?.json
        }.distinctUntilChanged()
        .catch {
            // Any upstream error, including a CorruptionException, is logged and emitted as a
            // single null, after which the flow completes.
            Timber.d(it, "Error reading PCS service data")
            emit(null)
        }

    override suspend fun update(sid: Int, json: String?) {
        val service = json?.let {
            PbPcsService.newBuilder()
                .setSid(sid)
                .setJson(it)
                .build()
        }
        // updateData runs transforms one at a time, so concurrent updates for different sids keep
        // each other's entries.
        dataStore.updateData {
            val pcsServiceWrapper = PcsServiceWrapper.newBuilder()
            // Keeps at most one entry per sid; the updated entry moves to the end of the list, and
            // a null json removes it.
            val newPcsServices = it.servicesList.filter { it.sid != sid } + listOfNotNull(service)

            pcsServiceWrapper.addAllServices(newPcsServices).build()
        }
    }
}
