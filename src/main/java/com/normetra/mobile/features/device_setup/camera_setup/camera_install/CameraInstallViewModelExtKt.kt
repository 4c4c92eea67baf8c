/*
 * Extension functions that run camera-install checks and preloads in viewModelScope. Screen
 * preloading collects content ids for the current model and passes them to the content service.
 * The outdoor plug check wakes and refreshes the camera, then combines its charging state with the
 * location's outdoor camera limit into one posted boolean. The version check holds its LiveData
 * result until at least MIN_CHECK_DURATION_IN_MS has passed since the caller's start time.
 */
@file:JvmName("CameraInstallViewModelExtKt")

package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.data.models.extensions.isBatteryCharging
import com.normetra.mobile.data.models.local.WifiItem
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.CheckCameraVersionRequirementsCallback
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCameraModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Minimum gap in ms between checkStartTimeStamp and posting a version-check result.
 */
private const val MIN_CHECK_DURATION_IN_MS = 1000L

/**
 * The optional screen ids are added first, then fixed ids for OLYMPUS or MOCKINGBIRD; other models
 * add nothing extra. Failures are logged at warn level and not passed on.
 */
fun CameraInstallViewModel.preloadContentfulScreens(service: SSContentfulService) {
    viewModelScope.launch {
        try {
            Timber.d("Preload contentful screens")
            val screenIdsToPreload = mutableListOf<String>()

            placementTipsScreenId?.let {
                Timber.d("Preload placement tips contentful screens")
                screenIdsToPreload += it
            }
            contentfulPreconnectionScreenId?.let {
                Timber.d("Preload preconnection contentful screens")
                screenIdsToPreload += it
            }

            when (model) {
                SsCameraModel.OLYMPUS -> {
                    screenIdsToPreload += "1cdqnuYUZ51ajiF14j8ne8"
                    screenIdsToPreload += "3klsfXE0jtt2lHi9Zmfl70"
                }
                SsCameraModel.MOCKINGBIRD -> {
                    Timber.d("Preload mockingbird contentful screens")
                    screenIdsToPreload += listOf(
                        "3x7EKaCZAx7Pjn4PbGKZQ4",
                        "5wAM90EnFfIogehnlQiXPF",
                        "fm3q7KoBnGXoeFu5Fou7q",
                        "gEybbJIcNbgggNZh5vM9t",
                        "7gQ0p45tSFNN50XKJydCtS"
                    )
                }
                else -> Unit
            }

            // Screens preload in list order, and an exception from one skips every id after it.
            screenIdsToPreload.forEach { id -> service.preloadScreen(id) }
        } catch (cE: CancellationException) {
            // Rethrown so that cancelling viewModelScope is not swallowed by the generic catch
            // below.
            throw cE
        } catch (e: Exception) {
            Timber.w(e, "Could not preload contentful screens")
        }
    }
}

fun CameraInstallViewModel.triggerOdmonPlugAndEnrollmentLimitCheck() {
    viewModelScope.launch {
        try {
            val deviceUuid = latestSetupCamera?.uuid
            // Without a uuid, the camera is neither woken nor refreshed, and the result is false.
            if (deviceUuid == null) {
                postOdmonPlugCheckResult(false)
                return@launch
            }

            wakeUpCamerasUseCase(latestSetupCamera!!.cameraSerial)
            devicesRepository.refreshCamera(deviceUuid)

            // Reads only the first list that camerasFlow emits and picks the camera with the same
            // uuid, or null if it is absent.
            val latestUnsyncedCamera = devicesRepository.camerasFlow
                .map { it.firstOrNull { updated -> updated.uuid == deviceUuid } }
                .firstOrNull()

            // False when the camera is missing or not charging.
            val checkBatteryCharging = latestUnsyncedCamera?.isBatteryCharging() == true

            // True when fewer cameras have outdoor monitoring active than the limit allows. For
            // example, 2 active with a limit of 3 gives true, and 3 of 3 gives false. A flow that
            // ends with no limit counts as 0, so the check fails.
            val checkMaxCameras = devicesRepository.camerasFlow.map { cameras ->
                cameras.count { it.outdoorMonitoringActive() } < (getMaxCamerasFlow().firstOrNull() ?: 0)
            }.firstOrNull() ?: false

            // Both conditions must hold. Any other exception also posts false.
            postOdmonPlugCheckResult(checkBatteryCharging && checkMaxCameras)
        } catch (cE: CancellationException) {
            throw cE
        } catch (e: Exception) {
            postOdmonPlugCheckResult(false)
        }
    }
}

/**
 * Null steps are dropped, so firstOrNull waits for the first location whose subscription carries
 * an outdoor camera limit.
 */
private fun CameraInstallViewModel.getMaxCamerasFlow(): Flow<Int> = locationDetailsRepository.currentLocationFlow
    .map { locationDetails -> locationDetails?.location?.subscriptionFeatures?.outdoorMonitoring?.maxCameras }
    .filterNotNull()

/**
 * Clears the selected Wi-Fi first, so only onWiFiName sets it again during this check.
 * checkStartTimeStamp must be in System.currentTimeMillis time for the delay math to hold.
 */
fun CameraInstallViewModel.launchCheckVersionRequirements(
    model: SsCameraModel,
    checkStartTimeStamp: Long,
    liveResult: MutableLiveData<CameraInstallViewModel.CheckVersionResult>
) {
    setSelectedWifi(null)
    viewModelScope.launch {
        watchtowerMonitoringRepository.fetchWatchtowerStatus(true)
        checkVersionRequirements(
            locationDetails = locationDetails,
            cameraModel = model,
            object : CheckCameraVersionRequirementsCallback {
                override fun onCameraCheckVersionRequirementsResult(result: CameraInstallViewModel.CheckVersionResult) {
                    // For example, a result after 300 ms is delayed by 700 ms, while one after
                    // 1200 ms is posted at once.
                    val currentDuration = System.currentTimeMillis() - checkStartTimeStamp
                    if (currentDuration >= MIN_CHECK_DURATION_IN_MS) {
                        liveResult.value = result
                    } else {
                        // Because this runs in viewModelScope, a pending delayed result is dropped
                        // if the ViewModel is cleared.
                        viewModelScope.launch {
                            delay(MIN_CHECK_DURATION_IN_MS - currentDuration)
                            liveResult.value = result
                        }
                    }
                }

                override fun onWiFiConnection(isBSConnected: Boolean) {
                    this@launchCheckVersionRequirements.isBSConnectedToWiFi = isBSConnected
                }

                // Builds an item from the name only (also as its bssid); strength and frequency are
                // fixed, not measured.
                override fun onWiFiName(wifiName: String?) {
                    setSelectedWifi(WifiItem(wifiName, wifiName, -1, 0))
                }

                override fun onWiFiProvisioningSupported(isWiFiProvisioningSupported: Boolean) {
                    this@launchCheckVersionRequirements.isWiFiProvisioningSupported = isWiFiProvisioningSupported
                }
            }
        )
    }
}

/**
 * Null when installedCameraRespository holds no added camera.
 */
val CameraInstallViewModel.addedCameraModel: PbCameraModel?
    get() = installedCameraRespository.addedCamera.value?.model
