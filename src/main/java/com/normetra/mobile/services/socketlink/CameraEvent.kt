/*
 * Carries one camera event: eventType is always set and every other field defaults to null, so
 * consumers must treat any other field as possibly absent.
 */
package com.normetra.mobile.services.socketlink

import com.normetra.mobile.network.common.enums.SsCameraStatus
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria

data class CameraEvent(
    val eventType: CameraEventType,
    val uuid: String? = null,
    val name: String? = null,
    val sid: String? = null,
    val status: SsCameraStatus? = null,
    val completion: String? = null,
    val monitoredPerformanceModeActive: Boolean? = null,
    val unmetPerformanceModeCriteria: List<PbUnmetPerformanceModeCriteria>? = null
)
