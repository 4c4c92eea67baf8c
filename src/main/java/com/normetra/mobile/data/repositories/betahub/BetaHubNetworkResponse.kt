package com.normetra.mobile.data.repositories.betahub

/**
 * wrapper class containing the result of some network/data layer request
 * @param <T> the result to be determined from the network response
 */
sealed class BetaHubNetworkResponse<T> {
    /**
     * An error occurred during some sort of network or data layer operation,
     * attempt to carry metadata if available via the [code] or [throwable]
     * @param code optional status code of the failed operation
     * @param throwable optional throwable of obtained, can be from an underlying library or
     * mapped
     */
    data class Error<T>(
            val code: Int? = null,
            val throwable: Throwable? = null
    ) : BetaHubNetworkResponse<T>()

    /**
     * An operation completed successfully
     * @param response the mapped non-null resulting object from a successful network operation
     * mapped to the expected local models
     */
    data class Success<T: Any>(val response: T) : BetaHubNetworkResponse<T>()
}
