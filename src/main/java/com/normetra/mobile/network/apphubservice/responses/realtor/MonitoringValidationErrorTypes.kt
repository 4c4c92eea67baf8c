package com.normetra.mobile.network.apphubservice.responses.realtor

/** Kind of a monitoring validation error: a feature's constraints, or the request itself. */
enum class MonitoringValidationErrorTypes {
    FEATURE_VALIDATION,
    REQUEST_VALIDATION,
}
