package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

/**
 * **Monitoring** Object
 *
 * The monitoring object represents the status of a subscription's connection to central station
 * monitoring (if applicable).
 */
@Serializable
data class Monitoring(
    /**
     * Identifies the monitoring service provider, if applicable.
     */
    val monitoringServiceProviderId: String,
    /**
     * Enum value that indicates if the subscription is currently monitored by central station personnel.
     */
    val serviceStatus: ServiceStatus,
    /**
     * Enum value that indicates if the subscription is potentially monitored by central station personnel, though
     * service may not be active due to temporary suspension.
     */
    val monitoringServiceProviderStatus: MonitoringServiceProviderStatus
)
