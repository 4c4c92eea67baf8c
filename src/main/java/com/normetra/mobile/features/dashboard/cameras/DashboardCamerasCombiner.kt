/*
 * Turns one snapshot of the camera dashboard's latest flow values into a single
 * DashboardCamerasUiState and emits it to the collector, reading each slot by position. It asks
 * the view model for live guard status, pending-setup entries and camera list items. It checks app
 * features, a stored preference and remote config to decide on the outdoor monitoring intro video,
 * and keeps only card-style upsells.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.data.models.extensions.isChargingOrMeetsPowerCriteria
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.flow.FlowCollector

internal class DashboardCamerasCombiner(
    private val viewModel: DashboardCamerasViewModel,
    private val locationDetails: LocationDetails,
    private val includeSetupPendingCameras: Boolean
) {
    suspend fun combine(
        collector: FlowCollector<DashboardCamerasUiState>,
        values: Array<Any?>
    ) {
        // Slot positions must match the order of the flows array built in
        // DashboardCamerasDataFlowLatest; reordering there makes these casts fail or read the
        // wrong value.
        @Suppress("UNCHECKED_CAST")
        val cameras = values[0] as List<PbCamera>

        val watchtower = values[1] as WatchTowerStatus?

        @Suppress("UNCHECKED_CAST")
        val ss3Sensors = values[2] as List<PbSensorV3>

        val isRecentAlarmAndWatchtowerEnabled = values[3] as Boolean
        val upsell = values[4] as SsUpsell?
        val loadingState = values[5] as DashboardCamerasLoadingState

        // Slot 6 is never read, yet each of its emissions still reruns this method and emits a
        // fresh state.
        @Suppress("UNCHECKED_CAST")
        val contentfulStrings = values[7] as Map<ContentfulStringId, CharSequence>
        val userAccount = values[8] as UserAccount?

        val liveGuardStatus = viewModel.liveGuardStatusUseCase(
            locationDetails,
            watchtower,
            cameras
        )

        // The flag comes from the SET_UP_CAMERA feature check in DashboardCamerasDataFlowLatest;
        // when it is false this list adds nothing.
        val setupPendingCameras =
            if (includeSetupPendingCameras) {
                viewModel.camerasPendingSetup(
                    cameras = cameras,
                    sensors = ss3Sensors
                )
            } else {
                emptyList()
            }

        val isOutdoorProtectionEnabled =
            viewModel.appFeatures.isFeatureAvailable(AppFeature.OUTDOOR_PROTECTION)

        // A null user account counts as not the owner, since null == true is false.
        val isAccountOwner = userAccount?.isOwnerOfLocation(locationDetails) == true

        val hasSeenCameraOdmonIntroActionDialog =
            viewModel.prefs.getBoolean("Camera_list_odmon_short_form_video_viewed", false)

        val isCameraShowingIdleIcon =
            cameras.any {
                it.supportsOutdoorMonitoring() && it.isChargingOrMeetsPowerCriteria()
            }

        val isOdmonAlreadySetUp =
            cameras.any { it.outdoorMonitoringActive() }

        // All six conditions must hold; for example, an owner with the feature on, the video
        // unseen, the remote flag on and an eligible camera still gets false if any camera already
        // has outdoor monitoring active.
        val shouldShowCameraOdmonIntroActionDialog =
            isOutdoorProtectionEnabled &&
                    isAccountOwner &&
                    !hasSeenCameraOdmonIntroActionDialog &&
                    viewModel.remoteConfigRepository.showOdmonAgentVideoClip() &&
                    isCameraShowingIdleIcon &&
                    !isOdmonAlreadySetUp

        val cameraItems = viewModel.dashboardCameras(
            cameras = cameras,
            locationDetails = locationDetails,
            isAlarmActive = isRecentAlarmAndWatchtowerEnabled,
            liveGuardStatus = liveGuardStatus,
            contentfulStrings = contentfulStrings,
        )

        // Pending-setup entries come before the regular camera items.
        val items =
            setupPendingCameras + cameraItems

        // Example: 10 cameras set both flags true, while 1 camera leaves both false.
        val hasMultipleCameras =
            cameras.size > 1
        val isRecordingCapacityFull =
            cameras.size >= 10

        // Only an upsell with the UPSELL_CARD template is kept; any other template, like a missing
        // upsell, yields null.
        val filteredUpsell =
            upsell?.let {
                if (it.template == UpsellTemplate.UPSELL_CARD) {
                    upsell
                } else {
                    null
                }
            }

        collector.emit(
            DashboardCamerasUiState(
                sid = locationDetails.location.locationId,
                loadingState = loadingState,
                cameras = items,
                showCamerasReorderButton = hasMultipleCameras,
                maximumCamerasReached = isRecordingCapacityFull,
                upsell = filteredUpsell,
                canSetUpCamera = viewModel.appFeatures.isFeatureAvailable(AppFeature.SET_UP_CAMERA),
                canAccessCameraSettings = viewModel.appFeatures.isFeatureAvailable(AppFeature.CAMERA_SETTINGS),
                shouldShowOdmonEnrollmentVideo = shouldShowCameraOdmonIntroActionDialog,
            ),
        )
    }
}
