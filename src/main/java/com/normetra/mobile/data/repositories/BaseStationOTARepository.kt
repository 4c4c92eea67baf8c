/*
 * Keeps the last base station OTA status result in memory and fetches it again from the remote
 * data source only when a refresh is asked for, nothing is cached yet, or the serial differs from
 * the last one fetched. The suspend getBaseStationOTAStatus holds all the logic.
 * getBaseStationOTAStatusFuture and checkStatus run it in the injected scope on the dispatcher,
 * which defaults to Main. A mutex guards the cached result and serial. The staleness check and the
 * network call happen outside the lock, so concurrent calls can each fetch, and the last writer
 * decides what stays cached.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.network.sources.base_station_ota.BaseStationOTARemoteDataSource
import com.normetra.mobile.utils.NetworkErrorHandlerUtility
import com.normetra.mobile.utils.extensions.isValid
import com.normetra.mobile.utils.extensions.toBaseStationOTAResponseLocal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CompletableFuture

class BaseStationOTARepository(
    private val baseStationOTARemoteDataSource: BaseStationOTARemoteDataSource,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseStationOTARepositoryContract {

    /**
     * Holds either a Success or an Error, so a failed read is also returned again for the same
     * serial until refresh is true.
     */
    private lateinit var baseStationOTAResult: RemoteRepositoryResult<BaseStationOTAResponseLocal>
    private val baseStationOTAMutex = Mutex()

    /**
     * The isInitialized check, not this starting value, marks that nothing was fetched yet.
     */
    private var baseStationSerial: String = ""

    override suspend fun getBaseStationOTAStatus(
        serial: String,
        excludeAudio: Boolean,
        refresh: Boolean
    ): RemoteRepositoryResult<BaseStationOTAResponseLocal> {
        // Reuse the cached result unless a refresh is requested or the serial changed
        if (refresh || !this::baseStationOTAResult.isInitialized || serial != baseStationSerial) {
            // Runs unlocked, so a slow request does not block readers of the cached value.
            val response = baseStationOTARemoteDataSource.getBaseStationOTAStatus(
                serial,
                excludeAudio
            )
            return baseStationOTAMutex.withLock {
                baseStationSerial = serial
                // A response that fails isValid becomes an Error built from it, and that Error
                // replaces the cache.
                baseStationOTAResult = if (response.isValid()) {
                    RemoteRepositoryResult.Success(response.body().toBaseStationOTAResponseLocal())
                } else {
                    RemoteRepositoryResult.Error(NetworkErrorHandlerUtility.extractSS3ErrorObject(response))
                }
                baseStationOTAResult
            }
        }
        // Cache hit: the same serial, no refresh, and a result already stored.
        return baseStationOTAMutex.withLock { baseStationOTAResult }
    }

    /**
     * Wraps the suspend call in a CompletableFuture for non-coroutine callers, completing with its
     * result or exception.
     */
    override fun getBaseStationOTAStatusFuture(
        serial: String,
        excludeAudio: Boolean,
        refresh: Boolean
    ): CompletableFuture<RemoteRepositoryResult<BaseStationOTAResponseLocal>> =
        scope.future(context = dispatcher) { getBaseStationOTAStatus(serial, excludeAudio, refresh) }

    /** Callback of [checkStatus]: gets the status only when it was read. */
    fun interface OTAStatusListener {
        fun result(status: BaseStationOTAResponseLocal)
    }

    /**
     * Callback form of [getBaseStationOTAStatus] for callers outside a coroutine. A null serial
     * or a failed read calls nothing.
     */
    fun checkStatus(serial: String?, refresh: Boolean, listener: OTAStatusListener) {
        serial ?: return
        scope.launch(dispatcher) {
            // excludeAudio is always true on this path.
            val result = getBaseStationOTAStatus(serial, excludeAudio = true, refresh = refresh)
            (result as? RemoteRepositoryResult.Success)?.let { listener.result(it.data) }
        }
    }
}
