package com.normetra.mobile.network.apphubservice.requests

/**
 * Data class representing the body that is used to set whether a monitoring feature is enabled.
 */
data class MonitoringFeaturePutBody(val enabled: Boolean)
