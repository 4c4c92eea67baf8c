package com.normetra.mobile.network.apphubservice.responses.realtor

/**
 * One entry of a [MonitoringErrorMessage]: its [type], and for a feature validation the
 * [error] whose constraints say which feature failed. Read with Gson; either part may be absent.
 */
data class MonitoringValidationError<T>(
    val type: MonitoringValidationErrorTypes? = null,
    val error: Detail? = null,
) {
    /** The failed constraints. */
    data class Detail(
        val constraints: MonitoringErrorConstraints? = null,
    )
}
