/*
 * Builds the arming animation screen's UI state by combining the current location, with nulls
 * skipped, and the odmon camera status list. It exposes that state as a StateFlow. The unplugged
 * flags only count when the remote config switch unpluggedOlympusDashboardComms is on. The first
 * combined state is passed to a screen-view analytics event, and cancel taps are logged
 * separately. Both events carry the alarm state given to the constructor. Chip resolution sits in
 * a companion function, so it can be called without an instance.
 */
package com.normetra.mobile.features.arming_animation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OutdoorMonitoringAnalyticsImpl
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.extensions.onFirst
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.OdmonEnabledCameraListUseCase
import com.normetra.mobile.data.usecase.OdmonWireState
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isOutdoorCoverageActive
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class ArmingAnimationViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    odmonCameraListUseCase: OdmonEnabledCameraListUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val alarmState: AlarmState,
) : ViewModel() {

    /**
     * With WhileSubscribed(), the upstream combine runs only while there are collectors. Until it
     * first emits, collectors see the default ArmingAnimationUIState().
     */
    val armingAnimationUIState: StateFlow<ArmingAnimationUIState> = combine(
        locationDetailsRepository.currentLocationFlow.filterNotNull(),
        odmonCameraListUseCase.invoke(),
    ) { locationDetails, odmonStatusList ->
        val unpluggedOlympusDashboardComms =
            remoteConfigRepository.odmPlugInRequirement.unpluggedOlympusDashboardComms
        // This is false for an empty list, and false whenever the remote flag is off, even if
        // cameras are unplugged.
        val isAnyUnplugged = odmonStatusList.any { it.powerConnectionState is OdmonWireState.Unplugged } &&
            unpluggedOlympusDashboardComms
        // The isNotEmpty guard is needed because all() on an empty list is true. Without it, a
        // location with no cameras would read as all unplugged.
        val areAllUnplugged = odmonStatusList.isNotEmpty() &&
            odmonStatusList.all { it.powerConnectionState is OdmonWireState.Unplugged } &&
            unpluggedOlympusDashboardComms
        // Coverage is worked out from each entry's activeCamera together with the location
        // details.
        val outdoorCoverageActive = locationDetails.isOutdoorCoverageActive(
            cameras = odmonStatusList.map { it.activeCamera }
        )
        ArmingAnimationUIState(
            locationName = locationDetails.location.name,
            alarmState = alarmState,
            outdoorMonitoringActive = outdoorCoverageActive,
            outdoorMonitoringAvailability = locationDetails.location
                .subscriptionFeatures.outdoorMonitoring?.availability,
            containsOutDoorMonitoringCameras = odmonStatusList.isNotEmpty(),
            odmonEnabledCameras = odmonStatusList,
            odmStatusChipState = resolveOdmStatusChipState(
                areAllOlympusUnplugged = areAllUnplugged,
                isAnyOlympusUnplugged = isAnyUnplugged,
                outdoorMonitoringActive = outdoorCoverageActive,
            ),
            isAnyOlympusUnplugged = isAnyUnplugged,
            isUnpluggedOlympusDashboardComms = unpluggedOlympusDashboardComms,
        )
    }.onFirst {
        logScreenViewed(it)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ArmingAnimationUIState(),
    )

    /**
     * Logs that the arm animation has been shown on the screen
     */
    private fun logScreenViewed(uiState: ArmingAnimationUIState) {
        // The state key is "state". listOfNotNull drops the criteria pair when its params are
        // empty, so the event then carries only the state parameter.
        analyticsRepository.send(
            AnalyticsEvent.Arming_Animation_Viewed,
            *listOfNotNull(
                "State".lowercase() to alarmState,
                (
                    "unmet_performance_mode_criteria" to
                        OutdoorMonitoringAnalyticsImpl.cameraPerformanceAnalyticsParams(
                            uiState.odmonEnabledCameras.map { it.activeCamera }
                        )
                    ).takeIf { it.second.isNotEmpty() },
            ).toTypedArray(),
        )
    }

    /**
     * Logs that the cancel action on the arming animation screen has been tapped
     */
    fun logAnimationCanceled() {
        // The cancel event carries only the state parameter, with no camera criteria.
        analyticsRepository.send(
            AnalyticsEvent.Arming_Animation_Arm_Cancel,
            "State".lowercase() to alarmState,
        )
    }

    companion object {
        fun resolveOdmStatusChipState(
            areAllOlympusUnplugged: Boolean,
            isAnyOlympusUnplugged: Boolean,
            outdoorMonitoringActive: Boolean,
        ): OdmStatusChipResolvedState {
            // Order matters because the first true branch wins. All unplugged gives NeedsAttention
            // even with coverage active. With all=false, active=true and any=true, the result is
            // On. With active=false and any=true, it is NeedsAttention. With all three false, it
            // is Off.
            return when {
                areAllOlympusUnplugged -> OdmStatusChipResolvedState.NeedsAttention
                outdoorMonitoringActive -> OdmStatusChipResolvedState.On
                isAnyOlympusUnplugged -> OdmStatusChipResolvedState.NeedsAttention
                else -> OdmStatusChipResolvedState.Off
            }
        }
    }
}
