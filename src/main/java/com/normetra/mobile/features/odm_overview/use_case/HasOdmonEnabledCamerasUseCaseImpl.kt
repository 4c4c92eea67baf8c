package com.normetra.mobile.features.odm_overview.use_case

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Reads only the first emission of the cameras flow, so later changes to the camera list are not
 * reflected. An empty list yields false.
 */
class HasOdmonEnabledCamerasUseCaseImpl(
    private val devicesRepository: DevicesRepository
) : HasOdmonEnabledCamerasUseCase {
    // Only the first emitted camera list is checked; no emission counts as false.
    override suspend fun invoke(): Boolean =
        devicesRepository.camerasFlow
            .map { cameras -> cameras.any { it.supportsOutdoorMonitoring() } }
            .firstOrNull() ?: false
}
