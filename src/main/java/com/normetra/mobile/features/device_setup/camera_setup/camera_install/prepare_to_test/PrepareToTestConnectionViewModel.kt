/*
 * Builds the prepare-to-test connection screen state for a camera being installed, and logs an
 * analytics event when the user closes the screen. The camera uuid in saved state is matched
 * against the repository's camera list. Each match is combined with the current location to pick
 * resources by camera model. Outdoor eligibility and remote config decide whether a tip and
 * placement tips are shown. Until a match arrives, the state is built from the saved camera model
 * alone.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.prepare_to_test

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.get
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class PrepareToTestConnectionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    locationDetails: LocationDetailsRepository,
    devicesRepository: DevicesRepository,
) : ViewModel() {

    /**
     * Emits only once a camera with the saved uuid exists in the list. While the uuid is null or
     * unmatched nothing is emitted, so uiState keeps its previous value.
     */
    private val cameraFlow: Flow<PbCamera> = combine(
        savedStateHandle.getStateFlow<String?>("com.normetra.extra.camera_uuid", null),
        devicesRepository.camerasFlow,
    ) { cameraUuid, cameras ->
        cameras.find { it.uuid == cameraUuid }
    }.filterNotNull()

    /**
     * Collected eagerly in viewModelScope, so both sources are observed from construction. The
     * initial value uses the saved "camera_model" with outdoor support false. If that key is
     * missing or names another model, uiStateForCameraModel throws while the view model is being
     * built.
     */
    val uiState: StateFlow<PrepareToTestConnectionUiState> = combine(
        locationDetails.currentLocationFlow,
        cameraFlow
    ) { details, camera ->
        val supportsOutdoorMonitoring = camera.supportsOutdoorMonitoring()
        val locationEligible = details.isLocationEligibleForOutDoorMonitoring()
        // The outdoor flag is true only when both the camera and the location qualify; for
        // example, a supporting camera at an ineligible location passes false.
        uiStateForCameraModel(
            camera.model.toSs(),
            supportsOutdoorMonitoring && locationEligible
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        uiStateForCameraModel(
            savedStateHandle.get<SsCameraModel>("camera_model")
        )
    )

    /**
     * Maps a model to fixed resources. Only the three listed models produce a state, and any other
     * value, including null, throws IllegalStateException through error.
     */
    private fun uiStateForCameraModel(
        cameraModel: SsCameraModel?,
        supportsOutdoorMonitoring: Boolean = false
    ): PrepareToTestConnectionUiState {
        return when (cameraModel) {

            SsCameraModel.OLYMPUS -> {
                PrepareToTestConnectionUiState(
                    cameraName = R.string.olympus_camera_singular,
                    headline = R.string.camera_install_prepare_to_test_headline,
                    body = R.string.camera_install_outdoor_prepare_to_test_body,
                    mainIcon = R.drawable.il_olympus_prepare_to_test_connection,
                    tip = if (remoteConfigRepository.odmPlugInRequirement.plugInRequirementCommsSetup &&
                        supportsOutdoorMonitoring
                    ) {
                        // Example: with the plug-in requirement on, a camera that supports outdoor
                        // monitoring and an eligible location, the outlet tip is set. If any of
                        // the three is false, tip is null.
                        R.string.outdoor_monitoring_power_outlet_tip
                    } else {
                        null
                    },
                    showPlacementTips = shouldShowPlacementTips(cameraModel.toPb())
                )
            }
            // The Scout and Shield states never set tip, so it keeps its default of null whatever
            // the outdoor flag is.
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                PrepareToTestConnectionUiState(
                    cameraName = R.string.scout_camera_singular,
                    headline = R.string.camera_install_prepare_to_test_headline,
                    body = R.string.camera_install_scout_prepare_to_test_body,
                    mainIcon = R.drawable.il_scout_hold_steady,
                    showPlacementTips = shouldShowPlacementTips(cameraModel.toPb())
                )
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                PrepareToTestConnectionUiState(
                    cameraName = R.string.shield_camera_singular,
                    headline = R.string.camera_install_prepare_to_test_headline,
                    body = R.string.camera_install_outdoor_prepare_to_test_body,
                    mainIcon = R.drawable.il_shield_prepare_to_test_connection,
                    showPlacementTips = shouldShowPlacementTips(cameraModel.toPb())
                )
            }
            else -> {
                error("PrepareToTestConnection not implemented for $cameraModel")
            }
        }
    }

    /**
     * Reads the model and serial straight from saved state rather than from uiState. A missing key
     * sends null for that parameter.
     */
    fun onCloseClick() {
        val cameraModel = savedStateHandle.get<SsCameraModel>("camera_model")
        val serial = savedStateHandle.get<String>("serial")
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to cameraModel?.analyticsTypeParamValue,
            "serial" to serial,
            "Screen" to "Connection_Check",
        )
    }

    /**
     * Returns true only when remote config holds a non-null screen id for this model; the id
     * itself is not used.
     */
    fun shouldShowPlacementTips(cameraModel: PbCameraModel): Boolean {
        val contentfulPlacementTipScreenIds =
            remoteConfigRepository.contentfulPlacementTipsScreenIds
        val id = contentfulPlacementTipScreenIds.get(cameraModel)
        return id != null
    }
}
