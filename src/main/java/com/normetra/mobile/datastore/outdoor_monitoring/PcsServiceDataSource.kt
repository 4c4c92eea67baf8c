/*
 * Exposes one JSON string per sid as an observable Flow, and a suspending update that may throw
 * IOException.
 */
package com.normetra.mobile.datastore.outdoor_monitoring

import java.io.IOException
import kotlinx.coroutines.flow.Flow

public interface PcsServiceDataSource {
    fun read(sid: Int): Flow<String?>

    @Throws(IOException::class)
    suspend fun update(sid: Int, json: String?)
}
