/*
 * Exposes the outdoor-monitoring status card's state for whichever location is current, switching
 * to a live Enabled state only while that location is eligible for outdoor monitoring. For an
 * eligible location, a burglary-sensor check, the camera list, the alarm state and the "overview
 * seen" preference are merged, so any change in one rebuilds the whole Enabled value. Remote
 * config and the prompt-panel use cases are read again on every rebuild. The screen passes the
 * state it received back into sendAnalytics and markComplete, which act only on Enabled states.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.OdmonEnabledCamera
import com.normetra.mobile.data.usecase.OdmonEnabledCameraListUseCase
import com.normetra.mobile.data.usecase.OdmonWireState
import com.normetra.mobile.features.arming_animation.viewmodel.ArmingAnimationViewModel
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.ShouldShowOdmonEnrollmentPanelInOverviewUseCase
import com.normetra.mobile.features.odm_overview.use_case.ShouldShowOdmonOverviewPanelUseCase
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isOutdoorCoverageActive
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.common.MonitoringWindow
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OdmStatusViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val analyticsRepository: OutdoorMonitoringAnalytics,
    private val odmonCameraListUseCase: OdmonEnabledCameraListUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val outdoorMonitoringChecklistRepository: ChecklistRepository<OutdoorMonitoringChecklistItem>,
    private val shouldShowOdmonOverviewPanelUseCase: ShouldShowOdmonOverviewPanelUseCase,
    private val shouldSeeOdmonStatusUseCase: ShouldSeeOdmonStatusUseCase,
    private val shouldShowOdmonEnrollmentPanelInOverviewUseCase: ShouldShowOdmonEnrollmentPanelInOverviewUseCase,
    private val userPreferencesProvider: () -> AndroidUserPreferences
) : ViewModel() {

    /**
     * Created on first access, which happens when an eligible location first builds its combined
     * flow, so a Disabled-only session never calls the provider.
     */
    private val userPreferences by lazy { userPreferencesProvider() }

    /**
     * flatMapLatest cancels the previous location's inner flow whenever a new location arrives.
     * The state starts as Disabled and keeps its upstream running for 5 seconds after the last
     * collector leaves, so a quick screen rotation does not restart it.
     */
    val uiState: StateFlow<OdmStatusUiState> =
        locationDetailsRepository.currentLocationFlow.flatMapLatest { locationDetails ->
            if (locationDetails.isLocationEligibleForOutDoorMonitoring()) {
                monitorEnabledStateForLocation(devicesRepository, locationDetails!!)
            } else {
                flowOf(OdmStatusUiState.Disabled)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            OdmStatusUiState.Disabled
        )

    private fun monitorEnabledStateForLocation(
        devicesRepository: DevicesRepository,
        locationDetails: LocationDetails
    ): Flow<OdmStatusUiState.Enabled> {
        // Throws IllegalArgumentException when the location has no outdoor-monitoring features,
        // which fails this flow instead of producing an Enabled state.
        val outdoorMonitoringFeatures =
            requireNotNull(locationDetails.location.subscriptionFeatures.outdoorMonitoring)
        // combine emits nothing until every source has emitted once, so seeding an empty list lets
        // the card appear before the camera list use case delivers its first value.
        val camerasFlow: Flow<List<OdmonEnabledCamera>> =
            odmonCameraListUseCase().onStart { emit(emptyList()) }

        // True when at least one sensor's type is in BURGLARY_SENSOR_TYPES. The distinct filter
        // skips rebuilds when the sensor list changes but this answer stays the same.
        val hasBurglarySensorsFlow = devicesRepository.ss3SensorsFlow
            .map { sensors -> sensors.count { sensor -> sensor.type in BURGLARY_SENSOR_TYPES } > 0 }
            .distinctUntilChanged()

        // Reads the current location again rather than using the captured value, so alarm changes
        // on the same location update the card. A null location or a missing state becomes
        // UNKNOWN.
        val alarmStateFlow = locationDetailsRepository.currentLocationFlow
            .map { locationDetails -> locationDetails?.system?.alarmState?.baseState ?: AlarmState.UNKNOWN }
            .distinctUntilChanged()

        val locationId = locationDetails.location.locationId

        return combine(
            hasBurglarySensorsFlow,
            camerasFlow,
            alarmStateFlow,
            userPreferences.monitorOdmonOverviewSeen(locationId)
        ) { hasSensors, cameras, alarmState, overviewSeen ->
            val activeCameras = cameras.map { it.activeCamera }
            val outdoorMonitoringActive = locationDetails.isOutdoorCoverageActive(activeCameras)
            val shouldShowPlugInStatusInformation =
                remoteConfigRepository.odmPlugInRequirement.unpluggedOlympusDashboardComms
            // Example with the config flag on: three cameras with one unplugged makes
            // hasUnpluggedCamera true and the precautionary indicator false; three unplugged makes
            // both true.
            val hasUnpluggedCamera = cameras.isNotEmpty() && cameras.any { it.powerConnectionState is OdmonWireState.Unplugged }
            // The isNotEmpty guard matters because all() is true on an empty list, which would
            // otherwise show the indicator with no cameras.
            val showPrecautionaryIndicator = cameras.isNotEmpty() && cameras.all { it.powerConnectionState is OdmonWireState.Unplugged } && shouldShowPlugInStatusInformation
            val hasUnpluggedCameraAndShouldShowPlugInStatus = hasUnpluggedCamera && shouldShowPlugInStatusInformation


            // The overview prompt wins over the enrollment prompt; otherwise the plain status panel is shown
            val shouldShowOdmStatusPromptPanelType =
                if (shouldShowOdmonOverviewPanelUseCase(
                        locationId = locationId,
                        alarmState = alarmState,
                        odmonOverviewSeen = overviewSeen
                    )
                ) {
                    OdmonPromptPanelType.OVERVIEW
                } else if (shouldShowOdmonEnrollmentPanelInOverviewUseCase()) {
                    OdmonPromptPanelType.ENROLLMENT
                } else {
                    OdmonPromptPanelType.STATUS
                }

            // When the location defines no default monitoring window, a freshly constructed
            // MonitoringWindow is used in its place.
            OdmStatusUiState.Enabled(
                locationName = locationDetails.location.name,
                alarmState = alarmState,
                outdoorMonitoringActive = outdoorMonitoringActive,
                odmStatusChipState = ArmingAnimationViewModel.resolveOdmStatusChipState(showPrecautionaryIndicator, hasUnpluggedCameraAndShouldShowPlugInStatus, outdoorMonitoringActive),
                isAnyOlympusUnplugged = hasUnpluggedCameraAndShouldShowPlugInStatus,
                outdoorMonitoringAvailability = outdoorMonitoringFeatures.availability,
                outdoorMonitoringOvernightHours = outdoorMonitoringFeatures.monitoringWindows?.default ?: MonitoringWindow(),
                outdoorMonitoringHaveActiveCameras = activeCameras.isNotEmpty(),
                isUnpluggedOlympusDashboardComms = shouldShowPlugInStatusInformation,
                haveSensors = hasSensors,
                showLearnMoreButton = shouldSeeOdmonStatusUseCase(),
                panelToShowOnClick = shouldShowOdmStatusPromptPanelType,
                cameras = cameras
            )
        }
    }

    /**
     * Only Enabled states are reported, with the active camera of each listed camera; Disabled is
     * ignored.
     */
    fun sendAnalytics(uiState: OdmStatusUiState) {
        if (uiState is OdmStatusUiState.Enabled) {
            analyticsRepository.sendOdmStatusAnalytics(
                outdoorState = uiState.outdoorMonitoringActive,
                activeOdmCameras = uiState.cameras.map { it.activeCamera }
            )
        }
    }

    /**
     * Runs on viewModelScope, so the write is cancelled if the ViewModel is cleared. The checklist
     * item is marked only when the passed state is Enabled and outdoor monitoring is active.
     */
    fun markComplete(uiState: OdmStatusUiState) {
        viewModelScope.launch {
            if (uiState is OdmStatusUiState.Enabled && uiState.outdoorMonitoringActive) {
                outdoorMonitoringChecklistRepository.markComplete(OutdoorMonitoringChecklistItem.ARM_SYSTEM_OVERNIGHT)
            }
        }
    }

    /**
     * Chosen on each rebuild of the combined flow and carried in the Enabled state as the panel to
     * open when the card is tapped.
     */
    enum class OdmonPromptPanelType {
        OVERVIEW,
        ENROLLMENT,
        STATUS
    }

    companion object {
        /**
         * Sensor types counted as burglary sensors; any other type leaves haveSensors false.
         */
        private val BURGLARY_SENSOR_TYPES = setOf(
            PbSensorType.ENTRY_SENSOR,
            PbSensorType.MOTION_SENSOR,
            PbSensorType.GLASSBREAK_SENSOR,
            PbSensorType.BALTO_MOTION_SENSOR
        )
    }
}
