/*
 * Groups provisioning, professional monitoring and practice mode states into one
 * kotlinx-serializable value; each field defaults to null, so a missing key still decodes.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

@Serializable
data class MonitoringServiceProviderStatus(
    val provisioning: MonitoringServiceProviderProvisioningState? = null,
    val professionalMonitoring: MonitoringServiceProviderProfessionalMonitoringState? = null,
    val practiceMode: ServiceStatusSetting? = null,
)
