package com.normetra.mobile.data.network.manager.watchtower

import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringErrorConstraints

/**
 * An exception thrown when monitoring service is requested but request fails.
 */
sealed class MonitoringException : Exception() {
    /**
     * Thrown when the parameters of the monitoring request are not suitable for the current Base Station.
     */
    data class MonitoringFeatureValidationException(
        val errorBody: String?,
        val constraints: MonitoringErrorConstraints
    ) : MonitoringException()

    /**
     * Thrown when request parameters could not be validated.
     */
    data class MonitoringRequestValidationException(val errorBody: String) : MonitoringException()

    /**
     * Thrown when monitoring request has failed due to other reasons.
     */
    data class MonitoringRequestException(val statusCode: Int, val errorBody: String?) : MonitoringException()
}
