package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

/**
 * Object indicating the status of different types of Professional Monitoring
 */
@Serializable
data class ServiceStatus(
    val professionalMonitoring: ServiceStatusSetting,
    val practiceMode: ServiceStatusSetting,
    val noAction: ServiceStatusSetting? = null
)
