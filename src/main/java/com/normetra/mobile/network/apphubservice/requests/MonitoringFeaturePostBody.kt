package com.normetra.mobile.network.apphubservice.requests

/**
 * Data class representing the body that is used when opting into a given monitoring feature.
 */
data class MonitoringFeaturePostBody(val name: MonitoringFeatureFlag, val enabled: Boolean)
