/*
 * Works out whether a camera model can be installed at a location and reports each finding to a
 * callback. It first asks the Wi-Fi check manager whether the base station is online. If it is, it
 * fetches fresh base-station settings to report the network name. It then compares the system
 * version and capabilities against the camera model. Callbacks arrive in order: onWiFiConnection,
 * then optionally onWiFiName and onWiFiProvisioningSupported, then one
 * onCameraCheckVersionRequirementsResult, unless the base-station precondition throws first.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase

import androidx.annotation.VisibleForTesting
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isBluetoothOnboardingRequired
import com.normetra.mobile.data.models.extensions.isSupported
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel.CheckVersionResult
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CheckCameraVersionRequirementsUseCase(
    private val systemWifiCheckManager: SystemWifiCheckManager,
    private val ss3SettingsInterface: SS3SettingsInterface,
    private val crashlyticsRepository: CrashlyticsRepository
) : CheckCameraVersionRequirements {
    /**
     * The Wi-Fi check must finish before branching. A failed check skips the settings fetch and
     * goes straight to the version check with connected set to false.
     */
    override suspend operator fun invoke(
        locationDetails: LocationDetails,
        cameraModel: SsCameraModel,
        callback: CheckCameraVersionRequirementsCallback
    ) {
        val isBaseStationConnectedToWifi = checkSystemWifi(locationDetails, callback)

        if (!isBaseStationConnectedToWifi) {
            checkVersionRequirements(
                locationDetails,
                cameraModel,
                false,
                callback
            )
        } else {
            getBSWiFiNetworkName(
                locationDetails,
                cameraModel,
                callback
            )
        }
    }

    /**
     * Turns the listener-based check into a suspend call. The callback hears the connection state
     * before the continuation resumes, so onWiFiConnection precedes every later callback.
     */
    private suspend fun checkSystemWifi(
        locationDetails: LocationDetails,
        callback: CheckCameraVersionRequirementsCallback
    ) = suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
        systemWifiCheckManager.checkSystemWifiBySid(
            locationDetails.location.locationId,
            object : SystemWifiCheckManager.Listener {
                override fun onSystemFailedToConnect(reason: SystemWifiCheckFailReason) {
                    callback.onWiFiConnection(false)
                    cancellableContinuation.resume(false)
                }

                override fun onSystemConnectedToWifi() {
                    callback.onWiFiConnection(true)
                    cancellableContinuation.resume(true)
                }
            },
            WIFI_CONNECT_SHORT_POLL_WAIT_INTERVAL,
            0
        )
    }

    /**
     * Only reached after a passed Wi-Fi check. If the settings fetch fails, this reports
     * BS_NOT_CONNECTED_TO_WIFI directly, skipping onWiFiName and the capability checks.
     */
    private suspend fun getBSWiFiNetworkName(
        locationDetails: LocationDetails,
        cameraModel: SsCameraModel,
        callback: CheckCameraVersionRequirementsCallback
    ) {
        // forceUpdate = true asks for current settings so the network name matches the Wi-Fi check
        // that just passed.
        ss3SettingsInterface
            .getSS3SettingsImmutable(
                locationDetails.location.locationId,
                SettingsType.NORMAL,
                forceUpdate = true
            ).also {
                // Both the success and failure branches invoke the callback on the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    it.onSuccess { baseStationSettingsResponseV1 ->
                        val bsWifiNetworkName =
                            baseStationSettingsResponseV1.settings?.normal?.wifiSSID.orEmpty()
                        // An empty SSID is only logged. It is still passed to onWiFiName, and the
                        // version check continues with connected set to true.
                        if (bsWifiNetworkName.isEmpty()) {
                            crashlyticsRepository
                                .log(IllegalStateException("Empty SSID received from Base Station, even though connection-status/wifi check indicated live connection"))
                        }
                        callback.onWiFiName(bsWifiNetworkName)
                        checkVersionRequirements(
                            locationDetails,
                            cameraModel,
                            true,
                            callback
                        )
                    }.onFailure {
                        handleCheckVersionResult(
                            CheckVersionResult.BS_NOT_CONNECTED_TO_WIFI,
                            callback
                        )
                    }

                }
            }
    }

    /**
     * Throws IllegalStateException when the location has no base station. The result is chosen in
     * order: system version, then camera support, then the Wi-Fi or cell-backup requirement.
     */
    @VisibleForTesting
    fun checkVersionRequirements(
        locationDetails: LocationDetails,
        cameraModel: SsCameraModel,
        isBaseStationConnectedToWifi: Boolean,
        callback: CheckCameraVersionRequirementsCallback
    ) {
        // precondition for check version requirements is that we need to have a base station in our system
        check(locationDetails.hasBaseStation()) { "Base Station pre-required to make it to this flow" }

        val systemSw = locationDetails.system?.version
        val systemCapabilities = locationDetails.system?.capabilities

        // if the camera model doesn't require bluetooth onboarding we shouldn't need to know to WiFi provisioning isn't supported
        if (cameraModel.isBluetoothOnboardingRequired) {
            // This is reported before the version decision, and only for models that need
            // Bluetooth onboarding.
            callback.onWiFiProvisioningSupported(
                systemCapabilities?.supportsWifiCredentialsFetch.isTrue()
            )
        }

        // A null version or one below VERSION_SS3 gives BASE_STATION_VERSION_INCAPABLE whatever
        // the capabilities. For example, version 2 lands here, while version 3 goes on to the
        // capability checks.
        if (systemSw != null && systemSw >= VERSION_SS3) {
            // Null capabilities skip the support check entirely. For example, version 3 with no
            // capabilities can still end CAPABLE.
            if (systemCapabilities != null && !cameraModel.isSupported(systemCapabilities)) {
                handleCheckVersionResult(
                    CheckVersionResult.FIRMWARE_VERSION_INCAPABLE,
                    callback
                )
            } else if (cameraModel.isPairableToBS() &&
                !locationDetails.location.subscriptionFeatures.hasCellCommunicationBackup &&
                !isBaseStationConnectedToWifi
            ) {
                // Only a model pairable to the base station is blocked. The block applies only
                // when the subscription has no cellular backup and the base station is off Wi-Fi.
                // Having either one lets the camera through as CAPABLE.
                handleCheckVersionResult(
                    CheckVersionResult.BS_NOT_CONNECTED_TO_WIFI,
                    callback
                )
            } else {
                handleCheckVersionResult(
                    CheckVersionResult.CAPABLE,
                    callback
                )
            }
        } else {
            handleCheckVersionResult(
                CheckVersionResult.BASE_STATION_VERSION_INCAPABLE,
                callback
            )
        }
    }

    /**
     * Every path that reaches a verdict passes through this single call, so the callback gets
     * exactly one result per run.
     */
    @VisibleForTesting
    internal fun handleCheckVersionResult(
        checkVersionResult: CheckVersionResult,
        callback: CheckCameraVersionRequirementsCallback
    ) {

        callback.onCameraCheckVersionRequirementsResult(checkVersionResult)
    }

    companion object {
        /**
         * System versions at or above this value count as new enough for camera installation.
         */
        private const val VERSION_SS3 = 3
        /**
         * Passed as the poll-interval argument to checkSystemWifiBySid.
         */
        private const val WIFI_CONNECT_SHORT_POLL_WAIT_INTERVAL = 1
    }
}
