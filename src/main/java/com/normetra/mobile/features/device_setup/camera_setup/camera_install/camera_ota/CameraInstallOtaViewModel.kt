/*
 * Works out which camera-install screen comes after the OTA step by combining the install state,
 * the camera list, the current location and the user account. The selected camera is matched by
 * uuid. If no camera matches, the result is location choice. A doorbell with chime support, when
 * the flag is on, gets a chime test chosen by chime type. An outdoor-monitoring camera whose user
 * owns the location is checked against the location's enrolled-camera cap.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import androidx.lifecycle.ViewModel

import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraSettingsChimeType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * isMockingBirdEnabled is fixed when the ViewModel is built, so the chime branch cannot switch on
 * or off while the flow runs.
 */
class CameraInstallOtaViewModel(
    cameraInstallRepository: CameraInstallRepository,
    userAccountRepository: UserAccountRepository,
    locationDetailsRepository: LocationDetailsRepository,
    devicesRepository: DevicesRepository,
    isMockingBirdEnabled: Boolean,
) : ViewModel() {

    /**
     * combine emits only after all four sources have emitted once, then recomputes the result
     * whenever any of them emits again.
     */
    val nextScreen: Flow<CameraInstallScreen> = combine(
        cameraInstallRepository.state,
        devicesRepository.camerasFlow,
        locationDetailsRepository.currentLocationFlow,
        userAccountRepository.userAccountFlow,
    ) { state, cameras, locationDetails, userAccount ->
        val selectedDevice = cameras.firstOrNull { (state.uuid ?: "") == it.uuid }
        if (selectedDevice == null) {
            return@combine CameraInstallScreen.CHOOSE_LOCATION
        }

        if (isMockingBirdEnabled &&
            selectedDevice.supportedFeatures.doorbell &&
            selectedDevice.supportedFeatures.doorbellChimeSupported
        ) {
            // Mechanical chimes get the mechanical test, while digital and no-chime share the
            // digital test. Any other chime type skips to the live preview.
            return@combine when (selectedDevice.settings.doorbellChimeType) {
                PbCameraSettingsChimeType.MECHANICAL -> CameraInstallScreen.MOCKINGBIRD_MECHANICAL_FINAL_CHIME_TEST
                PbCameraSettingsChimeType.DIGITAL, PbCameraSettingsChimeType.NO_CHIME -> CameraInstallScreen.MOCKINGBIRD_DIGITAL_FINAL_CHIME_TEST
                else -> CameraInstallScreen.LIVE_PREVIEW
            }
        }

        // User must be Location Owner
        if (selectedDevice.supportsOutdoorMonitoring() && isLocationOwner(locationDetails, userAccount)) {
            // Counts active cameras across the whole list, so the selected camera is included if
            // it is already active.
            val enrolledCameras = getOdmonEnrolledCamerasCount(cameras)
            val maxCameras = getOdmonMaxCameras(locationDetails)
            // A null cap means no limit. With a cap of 3, two enrolled cameras lead to location
            // choice, and three lead to the limit screen.
            return@combine if (maxCameras == null || enrolledCameras < maxCameras) {
                CameraInstallScreen.CHOOSE_LOCATION
            } else {
                CameraInstallScreen.ODMON_ENROLL_LIMIT
            }
        }

        CameraInstallScreen.CHOOSE_LOCATION
    }

    /**
     * Returns false when either the account or the location details are missing.
     */
    internal fun isLocationOwner(locationDetails: LocationDetails?, userAccount: UserAccount?) =
        if (userAccount != null && locationDetails != null) {
            userAccount.isOwnerOfLocation(locationDetails)
        } else {
            false
        }

    internal fun getOdmonEnrolledCamerasCount(cameras: List<PbCamera>) =
        cameras.count { it.outdoorMonitoringActive() }

    /**
     * Returns null if any link in the chain is missing, which nextScreen treats as no cap.
     */
    internal fun getOdmonMaxCameras(locationDetails: LocationDetails?) =
        locationDetails?.location?.subscriptionFeatures?.outdoorMonitoring?.maxCameras
}
