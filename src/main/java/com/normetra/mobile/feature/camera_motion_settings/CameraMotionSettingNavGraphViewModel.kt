/*
 * Chooses where the camera motion settings navigation starts, based on the local camera list after
 * the configuration filter is applied. The camera flow is mapped into a
 * CameraMotionSettingNavState and exposed as a StateFlow. Until that mapping produces a value, the
 * StateFlow holds an empty state with both destinations null. When a content screen id is given,
 * that screen becomes the start and the camera destination is kept as its end destination.
 * Otherwise a single camera or the camera list is opened directly.
 */
package com.normetra.mobile.feature.camera_motion_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.contentful.navigations.ContentfulScreenRoute
import com.normetra.mobile.core.extensions.transformOnce
import com.normetra.mobile.feature.camera_motion_settings.customization.SettingSelection
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class CameraMotionSettingNavGraphViewModel(
    settingRepository: CameraMotionSettingRepository,
    cameraUuid: String?,
    contentfulId: String?,
    source: MotionSettingConfiguration
) : ViewModel() {

    // Start destination is resolved once from the first camera list emission
    internal val uiState: StateFlow<CameraMotionSettingNavState> =
        settingRepository.localCamerasFlow()
            .transformOnce { cameras: List<CameraLocal> ->
                val filteredCameras = source.applyFilter(cameras)
                // The lookup runs on the filtered list, so a requested camera that the filter
                // excludes is treated as not found and falls through to the later branches.
                val selectedCamera = filteredCameras.find { c: CameraLocal -> c.uuid == cameraUuid }
                when {
                    selectedCamera != null && contentfulId != null -> {
                        CameraMotionSettingNavState(
                            startDestination = ContentfulScreenRoute(screenId = contentfulId),
                            contentfulEndDestination = getSingleCameraDest(selectedCamera)
                        )
                    }

                    contentfulId != null -> {
                        CameraMotionSettingNavState(
                            startDestination = ContentfulScreenRoute(contentfulId),
                            contentfulEndDestination = if (filteredCameras.size == 1) {
                                getSingleCameraDest(filteredCameras[0])
                            } else {
                                CameraMotionSettingCameraListRoute()
                            }
                        )
                    }

                    selectedCamera != null -> {
                        CameraMotionSettingNavState(
                            startDestination = getSingleCameraDest(selectedCamera)
                        )
                    }

                    // This branch is reached only with no content id and no matched camera; an
                    // empty filtered list falls through to the list route below.
                    filteredCameras.size == 1 -> {
                        CameraMotionSettingNavState(
                            startDestination = getSingleCameraDest(filteredCameras.first())
                        )
                    }

                    else -> {
                        CameraMotionSettingNavState(
                            startDestination = CameraMotionSettingCameraListRoute()
                        )
                    }
                }
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                CameraMotionSettingNavState()
            )

    /**
     * Enrolled cameras open the camera list with that camera and a section set to launch, and all
     * other cameras go straight to customization.
     */
    private fun getSingleCameraDest(camera: CameraLocal): Any =
        if (camera.outdoorMonitoringEnrolled) {
            CameraMotionSettingCameraListRoute(
                cameraUuidToLaunch = camera.uuid,
                launchSection = getCameraLaunchSection(camera)
            )
        } else {
            MotionSettingCustomizationRoute(
                cameraUuid = camera.uuid,
            )
        }

    /**
     * In the shown code this is called only for enrolled cameras, so from getSingleCameraDest it
     * always yields ACTIVITY_ZONE and never null.
     */
    private fun getCameraLaunchSection(camera: CameraLocal): SettingSelection? {
        return when {
            camera.outdoorMonitoringEnrolled -> SettingSelection.ACTIVITY_ZONE
            else -> null
        }
    }
}
