/*
 * Declares base station OTA status lookup in two forms, suspend and CompletableFuture. Only the
 * suspend form defaults refresh to false, so future callers must pass it.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import java.util.concurrent.CompletableFuture

interface BaseStationOTARepositoryContract {
    suspend fun getBaseStationOTAStatus(
        serial: String,
        excludeAudio: Boolean,
        refresh: Boolean = false
    ): RemoteRepositoryResult<BaseStationOTAResponseLocal>

    fun getBaseStationOTAStatusFuture(
        serial: String,
        excludeAudio: Boolean,
        refresh: Boolean
    ): CompletableFuture<RemoteRepositoryResult<BaseStationOTAResponseLocal>>
}
