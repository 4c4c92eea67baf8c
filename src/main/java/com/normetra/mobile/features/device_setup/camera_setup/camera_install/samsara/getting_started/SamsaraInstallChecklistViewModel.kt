/*
 * Builds the install-checklist screen state for a Samsara camera model stored under "camera_model"
 * in the saved state. The model is combined with the current location's outdoor-monitoring
 * eligibility and passed through uiStateForModel. That function also reads a remote-config plug-in
 * flag. Together these choose the power text, the included items, the attachments, the next
 * navigation action, the illustration and the final boolean. onCloseClick reports the close tap to
 * analytics, tagged with the same stored model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.includedItems
import com.normetra.mobile.data.models.extensions.notIncludedItems
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.utils.ui.StringResource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class SamsaraInstallChecklistViewModel(
    private val savedStateHandle: SavedStateHandle,
    locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {

    /**
     * The flow emits only once a non-null model and a location have both arrived, and it re-emits
     * whenever either one changes. Until then, subscribers see an initial state that is built
     * synchronously with no outdoor plan. That initial build requires "camera_model" to already be
     * set to a supported model, because otherwise uiStateForModel throws while the view model is
     * being constructed.
     */
    val uiState: StateFlow<InstallChecklistUiState> = savedStateHandle.getStateFlow<PbCameraModel?>("camera_model", null)
        .filterNotNull()
        .combine(locationDetailsRepository.currentLocationFlow) { model, details ->
            uiStateForModel(
                cameraModel = model,
                hasOutdoorMonitoringPlan = details.isLocationEligibleForOutDoorMonitoring()
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            uiStateForModel(
                cameraModel = savedStateHandle["camera_model"],
                hasOutdoorMonitoringPlan = false
            )
        )

    private fun uiStateForModel(cameraModel: PbCameraModel?, hasOutdoorMonitoringPlan: Boolean): InstallChecklistUiState {
        // The flag is read on every call, so each new emission uses whatever remote-config value
        // is current at that moment.
        val plugInRequirementCommsSetup = remoteConfigRepository.odmPlugInRequirement.plugInRequirementCommsSetup
        // A null model, or any model other than the two handled here, falls to the else branch and
        // throws.
        return when (cameraModel) {
            PbCameraModel.OLYMPUS -> {
                val cameraName = R.string.olympus_camera_singular
                // For example, an eligible location with the flag on gives the outdoor power
                // requirement text, while an eligible location with the flag off gives the
                // performance recommendation.
                val requiresPower = if (
                    hasOutdoorMonitoringPlan &&
                    plugInRequirementCommsSetup
                ) {
                    R.string.outdoor_monitoring_power_requirement
                } else {
                    R.string.samsara_performance_power_recommendation
                }
                val included = cameraModel.includedItems(hasOutdoorMonitoringPlan)
                val notIncluded = cameraModel.notIncludedItems()
                // When there is no outdoor plan this is null, not an empty list.
                val attachments: List<StringResource>? = if (hasOutdoorMonitoringPlan) {
                    listOf(StringResource(R.string.outdoor_fixed_camera_mount))
                } else {
                    null
                }

                // This uses the same condition as requiresPower and the last constructor argument,
                // so the requirement text, the power-confirm step and that flag always agree.
                val destination = if (
                    hasOutdoorMonitoringPlan &&
                    plugInRequirementCommsSetup
                ) {
                    R.id.action_samsaraInstallChecklistFragment_to_odmonPowerConfirmFragment
                } else {
                    R.id.action_samsaraInstallChecklistFragment_to_olympusBatteryChargedFragment
                }
                // The illustration depends only on eligibility, not on the remote-config flag.
                val drawable = if (hasOutdoorMonitoringPlan) {
                    R.drawable.il_olympus_outdoor_monitoring_install_checklist
                } else {
                    R.drawable.il_olympus_install_checklist
                }
                InstallChecklistUiState(
                    cameraModel,
                    cameraName,
                    requiresPower,
                    included,
                    notIncluded,
                    attachments,
                    destination,
                    drawable,
                    hasOutdoorMonitoringPlan && plugInRequirementCommsSetup
                )
            }
            // The Shield branch ignores location eligibility entirely: it passes false to
            // includedItems, has no attachments, and sets the final flag to false.
            PbCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                val cameraName = R.string.shield_camera_singular
                val requiresPower = R.string.samsara_performance_power_recommendation
                val included = cameraModel.includedItems(false)
                val notIncluded = cameraModel.notIncludedItems()

                InstallChecklistUiState(
                    cameraModel,
                    cameraName,
                    requiresPower,
                    included,
                    notIncluded,
                    null,
                    R.id.action_samsaraInstallChecklistFragment_to_shieldBatteryChargedFragment,
                    R.drawable.il_shield_install_checklist,
                    false
                )
            }
            else -> error("Install checklist not implemented for $cameraModel")
        }
    }

    fun onCloseClick() {
        // The "type" value is null if no model is stored.
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to savedStateHandle.get<PbCameraModel>("camera_model")?.getAnalyticsTypeParamValue(),
            "Screen" to "Install_Checklist"
        )
    }
}
