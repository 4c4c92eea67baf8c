/*
 * Builds the screen state for one camera from the repository's local camera list and sends the
 * user's setting choices to analytics and to a deeplink builder. Each list emission is mapped to
 * CameraNotFound if no camera matches uuid, or to Loaded with visibility flags taken from that
 * camera's motion features. The state starts as Loading, and the upstream flow runs only while
 * something collects uiState. The selection methods take the Loaded state the UI already holds, so
 * they never read uiState themselves.
 */
package com.normetra.mobile.feature.camera_motion_settings.customization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.core.extensions.onFirst
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionFeature
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingRepository
import com.normetra.mobile.feature.camera_motion_settings.createCameraSettingDeeplinkUrl
import com.normetra.mobile.feature.camera_motion_settings.anayltics.CameraMotionCustomizationAnalytics
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CameraMotionCustomizationViewModel(
    private val analytics: CameraMotionCustomizationAnalytics,
    repository: CameraMotionSettingRepository,
    crashlyticsRepository: CrashlyticsRepository,
    private val uuid: String
) : ViewModel() {

    /**
     * Because WhileSubscribed() is given no stop timeout, the repository flow is cancelled as soon
     * as the last collector leaves and is collected again by the next one.
     */
    internal val uiState: StateFlow<UiState> = repository
        .localCamerasFlow()
        .map { cameras ->
            val cameraInfo = cameras.find { it.uuid == uuid }
            // A missing camera is logged rather than thrown, so the flow stays alive, and the log
            // is repeated on every emission in which the camera is still absent.
            if (cameraInfo == null) {
                crashlyticsRepository.log(IllegalArgumentException("Camera with uuid $uuid could not be found"))
                UiState.CameraNotFound
            } else {
                // Each option's flag depends only on its own feature, so a camera with only
                // MotionType shows just that option.
                val motionSectionContents = MotionDetectionSection(
                    isSensitivityOptionVisible = cameraInfo.motionFeatures.contains(CameraMotionFeature.MotionSensitivity),
                    isMotionTypeOptionVisible = cameraInfo.motionFeatures.contains(CameraMotionFeature.MotionType),
                    isActivityZoneOptionVisible = cameraInfo.motionFeatures.contains(CameraMotionFeature.ActivityZones)
                )
                // All three modes must be present: a camera with Off and Home but no Away hides
                // the whole behavior section.
                val showCameraBehaviorSection = cameraInfo.motionFeatures.containsAll(
                    listOf(
                        CameraMotionFeature.CameraBehaviorOff,
                        CameraMotionFeature.CameraBehaviorHome,
                        CameraMotionFeature.CameraBehaviorAway
                    )
                )
                UiState.Loaded(
                    cameraUuid = uuid,
                    cameraModel = cameraInfo.cameraModel,
                    motionDetectionSection = motionSectionContents,
                    isCameraBehaviorSectionVisible = showCameraBehaviorSection
                )
            }
        }
        // Reports the screen view once, when the camera is first loaded
        .onFirst(
            predicate = { uiState -> uiState is UiState.Loaded },
            action = { uiState -> onScreenViewed(uiState = uiState as UiState.Loaded) }
        )
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading)

    /**
     * The camera model is the only value sent with the screen-view event.
     */
    private fun onScreenViewed(uiState: UiState.Loaded) {
        analytics.onScreenViewed(type = uiState.cameraModel)
    }

    /**
     * The caller supplies the Loaded state so the event can carry the camera model.
     */
    internal fun onSettingsItemSelected(uiState: UiState.Loaded, selection: SettingSelection) {
        analytics.onSettingsItemSelected(type = uiState.cameraModel, setting = selection.toAnalyticsValue())
    }

    /**
     * The when has no else branch, so adding a SettingSelection entry stops compilation until it
     * gets a string here.
     */
    private fun SettingSelection.toAnalyticsValue(): String {
        return when (this) {
            SettingSelection.SENSITIVITY -> "sensitivity"
            SettingSelection.MOTION_TYPE -> "motion_type"
            SettingSelection.ACTIVITY_ZONE -> "activity_zone"
            SettingSelection.BEHAVIOR_OFF -> "off_mode"
            SettingSelection.BEHAVIOR_HOME -> "home_mode"
            SettingSelection.BEHAVIOR_AWAY -> "away_mode"
        }
    }

    /**
     * Uses the uuid from the constructor, so it does not depend on the current state.
     */
    internal fun getCameraSettingUrl(selection: SettingSelection): String {
        return createCameraSettingDeeplinkUrl(uuid, selection)
    }
}
