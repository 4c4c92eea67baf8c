/*
 * Migrates pre-activations for a serial, then fetches them and returns the list held in the
 * repository's flow, reporting an attempt and then a success or failure for each step through the
 * analytics interface. Errors other than cancellation become a message and an optional code and
 * never escape. Cancellation is rethrown so the calling coroutine still stops.
 */
package com.normetra.mobile.features.base_station_setup.use_case.preactivation

import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.analytics.CheckPreActivationAnalytics
import com.normetra.mobile.network.common.exceptions.ApiGatewayErrorException
import com.normetra.mobile.network.gatewayservice.responses.Preactivation
import java.util.concurrent.CancellationException

/**
 * Migrates pre-activations for the given base station, then loads them.
 * If pre-activations exist returns them.
 * If operation fails return empty list, it should not block flow.
 */
class CheckPreActivationUseCaseImpl(
    private val preactivationsRepository: PreactivationsRepository,
    private val analytics: CheckPreActivationAnalytics,
) : CheckPreActivationUseCase {

    override suspend fun invoke(baseStationSerial: String?): List<Preactivation> {
        analytics.onMigrateAttempted()
        // A migration failure, a missing serial included, is only reported, never rethrown, so
        // loading still runs after it.
        runCatching {
            // With a null serial, requireNotNull throws IllegalArgumentException before the
            // repository is called, so the failure event gets the message "No base station serial"
            // and a null code.
            preactivationsRepository.migratePreactivations(requireNotNull(baseStationSerial) { "No base station serial" })
        }.fold(
            onSuccess = { analytics.onMigrateSuccess() },
            onFailure = { error ->
                if (error is CancellationException) throw error
                val (msg, code) = errorDetails(error)
                analytics.onMigrateFailure(msg, code)
            },
        )

        analytics.onGetPreactivationsAttempted()
        return runCatching {
            // The result of this fetch is not used; the returned list is whatever the flow's
            // current value holds once the fetch returns.
            preactivationsRepository.getPreactivations()
            preactivationsRepository.preactivationsFlow.value
        }.fold(
            onSuccess = { preactivations ->
                analytics.onGetPreactivationsSuccess(preactivations.count())
                preactivations
            },
            onFailure = { error ->
                if (error is CancellationException) throw error
                val (msg, code) = errorDetails(error)
                analytics.onGetPreactivationsFailure(msg, code)
                emptyList()
            },
        )
    }

    /**
     * A gateway error yields its title and status, e.g. status 404 gives its title and 404. Any
     * other throwable yields its message and a null code.
     */
    private fun errorDetails(error: Throwable): Pair<String?, Int?> {
        return if (error is ApiGatewayErrorException) {
            Pair(error.apiGatewayError.title, error.apiGatewayError.status)
        } else {
            Pair(error.message, null)
        }
    }
}
