/*
 * Turns the repository's local cameras, narrowed by the configuration's filter, and the latest
 * non-null location details into the state of a camera-list screen. An empty filtered list gives
 * an empty state that carries a shop link built from the location; otherwise each camera becomes
 * one row model. A list-viewed analytics event is sent when the state flow starts collecting.
 * Separate entry points record a row tap and build the deeplink that row leads to.
 */
package com.normetra.mobile.feature.camera_motion_settings.camera_selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.camera_motion_settings.CameraFeature
import com.normetra.mobile.feature.camera_motion_settings.CameraLocal
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingRepository
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingResource
import com.normetra.mobile.feature.camera_motion_settings.MotionSettingConfiguration
import com.normetra.mobile.feature.camera_motion_settings.R
import com.normetra.mobile.feature.camera_motion_settings.createCameraSettingDeeplinkUrl
import com.normetra.mobile.feature.camera_motion_settings.anayltics.CameraMotionSettingAnalytics
import com.normetra.mobile.feature.camera_motion_settings.customization.SettingSelection
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class CameraMotionCameraSelectionViewModel(
    private val source: MotionSettingConfiguration,
    private val resource: CameraMotionSettingResource,
    settingRepository: CameraMotionSettingRepository,
    private val analytics: CameraMotionSettingAnalytics,
    locationDetailsFlow: Flow<LocationDetails?>,
    private val getShopUrl: (LocationDetails) -> String,
) : ViewModel() {

    /**
     * The configuration's filter is applied again to every list the repository emits, so the rows
     * follow its current contents.
     */
    private val camerasFlow = settingRepository
        .localCamerasFlow()
        .map { cameras -> source.applyFilter(cameras) }

    /**
     * combine emits only once both sources have emitted, and null locations are dropped, so the
     * state stays Loading until a non-null location arrives. WhileSubscribed() with no timeout
     * stops the upstream when the last subscriber leaves; a later subscriber restarts it, and
     * onStart then sends the viewed event again.
     */
    internal val uiState: StateFlow<MotionSettingUiState> = combine(camerasFlow, locationDetailsFlow.filterNotNull()) { cameras, locationDetails ->
        if (cameras.isEmpty()) {
            MotionSettingUiState.EmptyState(shopUrl = getShopUrl(locationDetails))
        } else {
            val cameraUiModels = cameras.map { camera -> getCameraRowTitle(camera) }
            MotionSettingUiState.Content(
                cameras = cameraUiModels,
                pageHeadline = CharSequenceHolder.Resource(R.string.motion_setting_camera_list_headline),
                pageLabel = CharSequenceHolder.Resource(R.string.motion_setting_camera_list_label),
            )
        }
    }.onStart { analytics.cameraModuleCameraListViewed() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MotionSettingUiState.Loading)

    /**
     * Cameras with the OutdoorCamera feature get a formatted title built from their name; all
     * others show the bare name. The outdoor-protection description is set only for enrolled
     * cameras and is null otherwise.
     */
    private fun getCameraRowTitle(camera: CameraLocal) = when {
        CameraFeature.OutdoorCamera in camera.cameraFeatures -> CharSequenceHolder.Formatted(
            R.string.motion_setting_camera_list_row_title,
            camera.cameraName
        )
        else -> CharSequenceHolder.Value(camera.cameraName)
    }.let { title ->
        MotionSettingListCameraUi(
            title = title,
            description = CharSequenceHolder.Resource(R.string.outdoor_protection)
                .takeIf { camera.outdoorMonitoringEnrolled },
            imageUrl = resource.getCameraProductImage(camera.cameraModel),
            cameraUuid = camera.uuid,
            cameraModel = camera.cameraModel,
            outdoorMonitoringEnrolled = camera.outdoorMonitoringEnrolled
        )
    }

    /**
     * Only records analytics; opening the setting is left to the caller, for example through
     * getCameraSettingUrl.
     */
    internal fun onCameraClicked(camera: MotionSettingListCameraUi) {
        analytics.cameraModuleCameraListItemSelected(camera.cameraModel, camera.outdoorMonitoringEnrolled)
    }

    /**
     * Enrolled cameras open the deeplink preselected on ACTIVITY_ZONE; for others the selection is
     * null.
     */
    internal fun getCameraSettingUrl(camera: MotionSettingListCameraUi): String =
        createCameraSettingDeeplinkUrl(
            cameraUuid = camera.cameraUuid,
            settingSelection = SettingSelection.ACTIVITY_ZONE.takeIf { camera.outdoorMonitoringEnrolled },
        )
}
