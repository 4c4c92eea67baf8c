/*
 * Turns the live stream of active outdoor monitoring cameras into display items, rebuilding the
 * whole list each time the repository emits. For each camera it looks up an outline icon and
 * derives a power connection state from firmware version, features and reported criteria. It then
 * wraps both with the camera, and the list is ordered by camera name.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.models.extensions.isBatteryCharging
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.activeOutdoorMonitoringCameras
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class OdmonCameraListUseCaseImpl(
    private val deviceRepository: DevicesRepository,
    private val productResourceRepository: ProductResourceRepository,
) : OdmonEnabledCameraListUseCase {

    /**
     * Firmware at or above this version is judged by its power criteria rather than by its
     * charging flag.
     */
    private val minimumSupportedVersion = Version("1.39.0")

    override fun invoke(): Flow<List<OdmonEnabledCamera>> {
        return deviceRepository.activeOutdoorMonitoringCameras().map { enabledCameras ->
            enabledCameras.map { enabledCamera ->
                val cameraOutlineIcon =
                    productResourceRepository.getCameraOutlineIcon(enabledCamera.model)
                val meetsMinimumSupportedVersion =
                    Version(enabledCamera.settings.admin.firmwareVersion) >= minimumSupportedVersion
                // Older firmware reports charging directly; newer firmware is judged by its power criteria
                val wiredState = when {
                    // For example, a battery camera on 1.40.0 with no POWER entry in its unmet
                    // criteria is plugged in even when not charging. With POWER listed, it falls
                    // through to the wired or unplugged cases.
                    meetsMinimumSupportedVersion &&
                        enabledCamera.supportedFeatures.battery &&
                        !enabledCamera.cameraStatus.unmetPerformanceModeCriteriaList
                            .contains(PbUnmetPerformanceModeCriteria.POWER) -> OdmonWireState.PluggedIn
                    // Only firmware below the minimum, such as 1.38.0, relies on the charging
                    // flag.
                    enabledCamera.isBatteryCharging() && !meetsMinimumSupportedVersion -> OdmonWireState.PluggedIn
                    // Checked after both plugged-in cases, so a wired camera that matches either
                    // of them is reported as plugged in.
                    enabledCamera.supportedFeatures.wired -> OdmonWireState.Wired
                    else -> OdmonWireState.Unplugged
                }
                OdmonEnabledCamera(
                    icon = cameraOutlineIcon,
                    activeCamera = enabledCamera,
                    powerConnectionState = wiredState
                )
            }.sortedBy { it.activeCamera.toSs().cameraSettings.cameraName }
        }
    }
}
