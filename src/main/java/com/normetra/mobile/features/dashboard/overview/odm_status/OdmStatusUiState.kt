/*
 * Holds the outdoor monitoring status screen state as a sealed choice between Enabled, which
 * carries every value to render, and Disabled, which carries none. Because the interface is
 * sealed, a `when` over it needs only these two branches.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import com.normetra.mobile.data.usecase.OdmonEnabledCamera
import com.normetra.mobile.features.arming_animation.viewmodel.OdmStatusChipResolvedState
import com.normetra.mobile.network.yodaservice.common.MonitoringWindow
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability

sealed interface OdmStatusUiState {

    /**
     * Every property has a default, so Enabled() with no arguments is valid: an empty location
     * name, UNKNOWN alarm state, Off chip, null availability, the STATUS panel, no cameras and all
     * flags false.
     */
    data class Enabled(
        val locationName: String = "",
        val alarmState: AlarmState = AlarmState.UNKNOWN,
        val outdoorMonitoringActive: Boolean = false,
        val odmStatusChipState: OdmStatusChipResolvedState = OdmStatusChipResolvedState.Off,
        val isAnyOlympusUnplugged: Boolean = false,
        val outdoorMonitoringAvailability: OutdoorMonitoringAvailability? = null,
        val outdoorMonitoringOvernightHours: MonitoringWindow = MonitoringWindow(),
        val outdoorMonitoringHaveActiveCameras: Boolean = false,
        val isUnpluggedOlympusDashboardComms: Boolean = false,
        val haveSensors: Boolean = false,
        val showLearnMoreButton: Boolean = false,
        val panelToShowOnClick: OdmStatusViewModel.OdmonPromptPanelType = OdmStatusViewModel.OdmonPromptPanelType.STATUS,
        val cameras: List<OdmonEnabledCamera> = emptyList(),
    ) : OdmStatusUiState

    data object Disabled : OdmStatusUiState
}
