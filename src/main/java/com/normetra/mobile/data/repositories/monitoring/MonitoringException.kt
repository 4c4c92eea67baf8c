/*
 * Sealed hierarchy of failures built from unsuccessful monitoring responses: a general request
 * failure with status and optional body, a feature validation failure carrying constraints, and a
 * request validation failure whose body is non-null.
 */
package com.normetra.mobile.data.repositories.monitoring

import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringErrorConstraints

sealed class MonitoringException : Exception() {

    data class MonitoringRequestException(
        val statusCode: Int,
        val errorBody: String?
    ) : MonitoringException()

    data class MonitoringFeatureValidationException(
        val errorBody: String?,
        val constraints: MonitoringErrorConstraints
    ) : MonitoringException()

    data class MonitoringRequestValidationException(
        val errorBody: String
    ) : MonitoringException()
}
