/*
 * Keeps the fetched preactivations in memory and publishes them through a StateFlow, loading them
 * from the gateway REST service for the current account UID. A collector started at construction
 * clears the list whenever the UID flow emits, so data from one account is not shown for another.
 * Account-scoped calls read the UID through getAccountId and fail with IllegalStateException when
 * it is null. Apply and migrate only call the service and leave the cached list unchanged.
 */
package com.normetra.mobile.data.repositories.preactivations

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.common.exceptions.ApiGatewayErrorException
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.gatewayservice.GatewayRestService
import com.normetra.mobile.network.gatewayservice.requests.ApplyPreactivationRequest
import com.normetra.mobile.network.gatewayservice.responses.Preactivation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class PreactivationsRepositoryImpl(
    private val restClient: GatewayRestService,
    private val userAccountRepository: UserAccountRepository,
    externalScope: CoroutineScope,
) : PreactivationsRepository {

    private val _preactivationsFlow = MutableStateFlow<List<Preactivation>>(emptyList())
    override val preactivationsFlow: StateFlow<List<Preactivation>> = _preactivationsFlow

    init {
        // Runs for as long as externalScope lives; each emitted UID, including null, empties the
        // list.
        externalScope.launch {
            userAccountRepository.uidFlow.collect {
                Timber.d("UID Changed, resetting Preactivation Data")
                _preactivationsFlow.update { emptyList() }
            }
        }
    }

    @Throws(IllegalStateException::class, ApiGatewayErrorException::class, ParseException::class, IOException::class)
    override suspend fun getPreactivations() {
        val response = restClient.getPreactivations(getAccountId())
        // Replaces the whole list rather than merging it, so entries the server no longer returns
        // are dropped.
        _preactivationsFlow.update { response.preactivations }
    }

    @Throws(IllegalStateException::class, ApiGatewayErrorException::class, ParseException::class, IOException::class)
    override suspend fun getPreactivationById(preactivationId: String) {
        val preactivation = restClient.getPreactivation(preactivationId)
        // Add the fetched preactivation, replacing any existing entry with the same id
        _preactivationsFlow.update { current ->
            val map = current.associateBy { it.preactivationId } +
                (preactivation.preactivationId to preactivation)
            // associateBy keeps the last entry for each id, and the map keeps the first position
            // of each key. For current [A, B] and a fetched B2, the result is [A, B2]; a new id C
            // is appended as [A, B, C].
            map.values.toList()
        }
    }

    @Throws(ApiGatewayErrorException::class, ParseException::class, IOException::class)
    override suspend fun applyPreactivation(preactivationId: String, locationId: String) {
        val req = ApplyPreactivationRequest(locationId)
        // Nothing is stored locally, so the list stays stale until getPreactivations is called
        // again.
        restClient.applyPreactivation(
            preactivationId,
            req
        )
    }

    @Throws(IllegalStateException::class, ApiGatewayErrorException::class, ParseException::class, IOException::class)
    override suspend fun migratePreactivations(baseStationSerial: String) {
        // Like apply, this leaves the cached list untouched.
        restClient.migrateLegacyPreactivations(getAccountId(), baseStationSerial)
    }

    /**
     * checkNotNull throws IllegalStateException with the given message when no UID is set.
     */
    private fun getAccountId() =
        checkNotNull(userAccountRepository.uidFlow.value) { "UID required for preactivations" }
}
