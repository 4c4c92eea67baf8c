/*
 * Builds the mounting-tools screen state for a camera being installed, from navigation arguments
 * kept in the SavedStateHandle and the current location, and exposes it as a StateFlow. The
 * combined flow waits until the camera model, uuid and source are all present. It then maps them
 * either to a contentful-driven Olympus state or to a native state listing the items needed, with
 * the next screen ids taken from remote config. Separately, the view model preloads contentful
 * screens in the background and sends an analytics event when the screen is closed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.get
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.itemsNeeded
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.PlacementTipsSource
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.data.PbCameraModel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

class SamsaraMountingToolsViewModel(
    private val savedStateHandle: SavedStateHandle,
    locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {

    companion object {
        private const val CONTENTFUL_ID_ODMON_WITH_PLUGIN = "3PRO1mN6MGWbZVhSsuCGfd"
        private const val CONTENTFUL_ID_ODMON_NO_PLUGIN = "1LAuM9du5gJlvkmuWBBTyk"
        private const val CONTENTFUL_ID_NON_ODMON = "1LAuM9du5gJlvkmuWBBTyk"
    }

    /**
     * Combine emits only after every input has emitted once, and filterNotNull holds back missing
     * keys, so subscribers see LoadingState until all three saved keys are set. Each new location
     * emission rebuilds the state. WhileSubscribed with no timeout stops the upstream as soon as
     * the last subscriber leaves and restarts it on the next subscription.
     */
    internal val uiState: StateFlow<MountingToolsUiState> = combine(
        savedStateHandle.getStateFlow<PbCameraModel?>("camera_model", null).filterNotNull(),
        savedStateHandle.getStateFlow<String?>("com.normetra.extra.camera_uuid", null).filterNotNull(),
        savedStateHandle.getStateFlow<PlacementTipsSource?>("source", null).filterNotNull(),
        locationDetailsRepository.currentLocationFlow
    ) { model, cameraUuid, source, locationDetails ->
        uiStateForModel(
            model,
            cameraUuid,
            source,
            hasOutdoorMonitoringPlan = locationDetails.isLocationEligibleForOutDoorMonitoring()
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        LoadingState
    )

    /**
     * Remote config is read on every call rather than observed, so a config change shows up only
     * when one of the combined inputs emits again.
     */
    private fun uiStateForModel(
        cameraModel: PbCameraModel,
        cameraUuid: String,
        source: PlacementTipsSource,
        hasOutdoorMonitoringPlan: Boolean
    ): MountingToolsUiState {
        val hasPlugInRequirement =
            remoteConfigRepository.odmPlugInRequirement.plugInRequirementCommsSetup

        // When the source is Install, skipping mounting leads to the finish-install destination;
        // any other source gives null, meaning no skip target.
        val nextNavigationAction =
            if (source == PlacementTipsSource.Install)
                R.id.action_to_finishInstallFragment
            else
                null

        // Set only when the flow came from Install; it is passed on as skipMountingContentfulScreenId,
        // not as a string resource.
        val powerRecommendationStringRes =
            if (source == PlacementTipsSource.Install)
                remoteConfigRepository
                    .contentfulCameraPowerSupplyScreenIds
                    .get(cameraModel)
            else
                null

        // Example: OLYMPUS with no saved screen_id, an eligible location and the plug-in flag off
        // resolves to CONTENTFUL_ID_ODMON_NO_PLUGIN. Any model other than the three handled here
        // throws inside the combine transform.
        return when (cameraModel) {
            PbCameraModel.OLYMPUS -> {
                // A saved screen id wins; otherwise pick by outdoor monitoring plan and plug-in requirement
                val contentfulScreenId = savedStateHandle.get<String>("screen_id") ?: when {
                    // The plan is checked first, so the plug-in flag only matters for locations
                    // eligible for outdoor monitoring.
                    !hasOutdoorMonitoringPlan -> CONTENTFUL_ID_NON_ODMON
                    !hasPlugInRequirement -> CONTENTFUL_ID_ODMON_NO_PLUGIN
                    else -> CONTENTFUL_ID_ODMON_WITH_PLUGIN
                }
                OlympusContentfulUiState(
                    contentfulScreenId = contentfulScreenId,
                    label = R.string.olympus_camera_singular,
                    skipMountingScreenId = nextNavigationAction,
                    cameraModel = cameraModel,
                    uuid = cameraUuid,
                    source = source
                )
            }
            // Items needed are computed with hasOutdoorMonitoring = false whatever the location's
            // plan is. An error is thrown when remote config has no mounting-instructions id for
            // this model.
            PbCameraModel.SCOUT_INDOOR_BATTERY ->
                NativeUiState(
                    label = R.string.scout_camera_singular,
                    recommendation = null,
                    itemsNeeded = cameraModel.itemsNeeded(hasOutdoorMonitoring = false),
                    skipMountingScreenId = nextNavigationAction,
                    uuid = cameraUuid,
                    skipMountingContentfulScreenId = powerRecommendationStringRes,
                    showPowerCableInfo = false,
                    nextContentfulScreenId = remoteConfigRepository
                        .contentfulMountingInstructionsScreenIds
                        .get(cameraModel)
                        ?: error("No contentful screen id provided")
                )
            // Same as the indoor battery case, except that a power recommendation string is shown.
            PbCameraModel.SHIELD_BATTERY_OUTDOOR ->
                NativeUiState(
                    label = R.string.shield_camera_singular,
                    recommendation = R.string.samsara_performance_power_recommendation,
                    itemsNeeded = cameraModel.itemsNeeded(hasOutdoorMonitoring = false),
                    skipMountingScreenId = nextNavigationAction,
                    uuid = cameraUuid,
                    skipMountingContentfulScreenId = powerRecommendationStringRes,
                    showPowerCableInfo = false,
                    nextContentfulScreenId = remoteConfigRepository
                        .contentfulMountingInstructionsScreenIds
                        .get(cameraModel)
                        ?: error("No contentful screen id provided")
                )
            else -> error("Mounting tools not implemented for $cameraModel")
        }
    }

    /**
     * Each id gets its own child coroutine, so the preloads run concurrently and a failure on one
     * id does not stop the others. An empty list launches nothing, and a repeated id is preloaded
     * twice.
     */
    fun preloadContentfulMountingInstructions(
        screenId: List<String>,
        contentfulService: SSContentfulService
    ) {
        viewModelScope.launch {
            screenId.forEach {
                launch {
                    try {
                        contentfulService.preloadScreen(it)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that clearing viewModelScope actually stops
                        // the preloads instead of being logged as a failure.
                        throw e
                    } catch (e: Exception) {
                        // Other failures are only logged; the screen can still fetch the content
                        // later when it is shown.
                        Timber.w(e, "Could not preload contentful mounting instructions")
                    }
                }
            }
        }
    }

    fun onCloseClick() {
        // This reads the saved value directly at tap time. If no model is saved, the event is
        // still sent with a null type.
        val cameraModel: PbCameraModel? = savedStateHandle["camera_model"]
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to cameraModel?.getAnalyticsTypeParamValue(),
            "Screen" to "Mounting_Tools"
        )
    }
}
