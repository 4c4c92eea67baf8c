/*
 * Builds a live view of every camera with its matching sensor, the location's indoor and outdoor
 * monitoring state and its country, all from several repository flows. At most one edited camera
 * and one edited indoor monitoring status are held in memory until save sends them. Both modify
 * methods compare against values produced by cameraSettingsDataFlow, so that flow must have
 * emitted first or they throw. An edit equal to the server value is stored as null, so
 * hasPendingChanges turns true only for a real difference. All flows run in the injected scope and
 * only while collected.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import kotlin.time.Duration.Companion.milliseconds
import com.normetra.mobile.data.models.extensions.hasAccessToVideoVerification
import com.normetra.mobile.data.models.extensions.hasLiveGuardProtection
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.extensions.supportsLiveGuardProtection
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Emissions less than 100 ms apart collapse into the last one, so cameraSettingsDataFlow.value can
 * trail an upstream change by up to this long.
 */
internal val COMBINED_FLOW_DEBOUNCE_TIMEOUT = 100.milliseconds

class CameraSettingsRepositoryImpl(
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val wtMonitoringRepository: WatchtowerMonitoringRepository,
    userAccountRepository: UserAccountRepository,
    externalScope: CoroutineScope,
) : CameraSettingsRepository {

    /**
     * Holds only one camera edit; editing another camera replaces it.
     */
    private val _modifiedCameraFlow = MutableStateFlow<CameraSettings?>(null)
    /**
     * Null means no pending indoor edit.
     */
    private val _modifiedIndoorMonitoringStatusFlow = MutableStateFlow<IndoorMonitoringStatus?>(null)
    /**
     * Server-derived baseline written by the combine block; null until it first runs.
     */
    private val _serverIndoorMonitoringStatusFlow = MutableStateFlow<IndoorMonitoringStatus?>(null)

    /**
     * Starts false and stops updating when nobody collects it.
     */
    override val hasPendingChanges: StateFlow<Boolean> = combine(
        _modifiedCameraFlow,
        _modifiedIndoorMonitoringStatusFlow,
    ) { camera, indoorMonitoringStatus ->
        camera != null || indoorMonitoringStatus != null
    }.stateIn(scope = externalScope, started = SharingStarted.WhileSubscribed(), initialValue = false)

    /**
     * distinctUntilChanged skips recomputation when the cameras and sensors pair equals the
     * previous one.
     */
    private val camerasWithSensorsFlow = devicesRepository.camerasFlow
        .combine(devicesRepository.ss3SensorsFlow) { cameras, sensors -> cameras to sensors }
        .distinctUntilChanged()

    /**
     * No value is produced until every source has emitted, and the filterNotNull calls wait for a
     * non-null location and watchtower status. The staged indoor status is an input, so its edits
     * appear here, but the staged camera is not, so cameraSettingsList always shows server values.
     */
    override val cameraSettingsDataFlow: StateFlow<CameraSettingsData?> =
        combine(
            camerasWithSensorsFlow,
            locationDetailsRepository.currentLocationFlow.filterNotNull(),
            wtMonitoringRepository.watchtowerStatus.filterNotNull(),
            userAccountRepository.userAccountFlow,
            _modifiedIndoorMonitoringStatusFlow,
        ) { (cameras, sensors), locationDetails, watchtowerStatus, userAccount, modifiedStatus ->

            val isOutdoorMonitoringEligible = locationDetails.isLocationEligibleForOutDoorMonitoring()

            // The sensor is matched by serial equal to the camera uid, and it is null when none
            // matches.
            val cameraSettingsList = cameras.map { camera ->
                camera.toCameraData(
                    sensors.firstOrNull { it.serial == camera.uid },
                    isOutdoorMonitoringEligible,
                    locationDetails,
                )
            }

            // Holds the address country, falling back to SsCountry.US when the address or country
            // is null.
            val isInstalledInUnitedStates = locationDetails.location.address?.country ?: SsCountry.US

            // Live guard eligibility reads devicesRepository.cameras, not the combined cameras
            // list, so it is not itself a trigger for recomputation.
            val serverIndoorMonitoringStatus = IndoorMonitoringStatus(
                visualVerificationEnabled = watchtowerStatus.visualVerificationEnabled,
                liveGuardEnabled = watchtowerStatus.watchtowerFeatureEnabled,
                isVisualVerificationEligible = locationDetails.hasAccessToVideoVerification(),
                isLiveGuardEligible = locationDetails.hasLiveGuardProtection() && devicesRepository.cameras.any { it.supportsLiveGuardProtection() },
            )

            // Refreshes the baseline on every recomputation, even while a staged status is
            // displayed.
            _serverIndoorMonitoringStatusFlow.value = serverIndoorMonitoringStatus

            // A staged indoor status overrides the server one, and ownership is false when there
            // is no user account.
            CameraSettingsData(
                cameraSettingsList = cameraSettingsList,
                indoorMonitoringStatus = modifiedStatus ?: serverIndoorMonitoringStatus,
                outdoorMonitoringStatus = OutdoorMonitoringStatus(
                    isEligible = locationDetails.isLocationEligibleForOutDoorMonitoring(),
                    isLocationOwner = userAccount?.isOwnerOfLocation(locationDetails) ?: false,
                    enrolledCameraCount = getOutdoorEnrollmentCount(cameraSettingsList),
                ),
                country = isInstalledInUnitedStates,
            )
        }.debounce(COMBINED_FLOW_DEBOUNCE_TIMEOUT)
            .stateIn(
                scope = externalScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null,
            )

    /**
     * Throws IllegalStateException before the first value and IllegalArgumentException for an
     * unknown serial. If the given settings equal the listed camera's settings, the staged edit is
     * cleared.
     */
    override fun modifyCameraSettings(settings: CameraSettings) {
        val originalSettings = cameraSettingsDataFlow.value
            ?: error("Camera settings not initialized yet")

        val match = originalSettings.cameraSettingsList
            .find { it.settings.serial == settings.serial }
            ?: throw IllegalArgumentException("Camera with serial ${settings.serial} not found")

        _modifiedCameraFlow.value = if (match.settings == settings) {
            null
        } else {
            settings
        }
    }

    /**
     * A null flag keeps its current value. For example, with server vv=false and lg=true, the call
     * (true, null) stages vv=true and lg=true. A later call (false, null) equals the baseline
     * again, so it clears the staged status.
     */
    override fun modifyIndoorMonitoringStatus(vvEnabled: Boolean?, lgEnabled: Boolean?) {
        val originalSettings = _serverIndoorMonitoringStatusFlow.value
            ?: error("Camera settings data flow not initialized")

        val currentModified = _modifiedIndoorMonitoringStatusFlow.value ?: originalSettings
        val updatedModified = currentModified.copy(
            visualVerificationEnabled = vvEnabled ?: currentModified.visualVerificationEnabled,
            liveGuardEnabled = lgEnabled ?: currentModified.liveGuardEnabled,
        )

        _modifiedIndoorMonitoringStatusFlow.value = if (updatedModified == originalSettings) {
            null
        } else {
            updatedModified
        }
    }

    override fun clearModifiedCameraSettings() {
        _modifiedCameraFlow.value = null
        _modifiedIndoorMonitoringStatusFlow.value = null
    }

    /**
     * Emits null before data exists or when no camera has that serial.
     */
    override fun getCameraData(serial: String): Flow<CameraData?> {
        return cameraSettingsDataFlow.map {
            it?.cameraSettingsList?.firstOrNull { camera ->
                camera.settings.serial == serial
            }
        }
    }

    /**
     * Steps run in order: camera, sensor, visual verification, then live guard. If any step
     * throws, the rest are skipped and all staged edits stay. A retry therefore resends the steps
     * that already succeeded.
     */
    override suspend fun save() {
        if (_modifiedCameraFlow.value != null) {
            saveCameraSettings()
            saveSensorSettings()
        }

        val modifiedStatus = _modifiedIndoorMonitoringStatusFlow.value
            ?: return clearModifiedCameraSettings()

        wtMonitoringRepository.setupVisualVerificationFeature(modifiedStatus.visualVerificationEnabled)
        wtMonitoringRepository.setupLiveGuardProtectionFeature(modifiedStatus.liveGuardEnabled)
        clearModifiedCameraSettings()
    }

    private suspend fun saveCameraSettings() {
        // Does nothing when no camera edit is staged.
        val camera = _modifiedCameraFlow.value ?: return

        devicesRepository.updateCamera(
            cameraUuid = camera.serial,
            cameraSettings = camera.parseCameraSettingsToPbCameraSettings(),
        )
    }

    private suspend fun saveSensorSettings() {
        // Sends the staged camera as the only entry in the modify list.
        val camera = _modifiedCameraFlow.value ?: return

        val sensorData = SS3SensorsPostBody(
            modify = listOf(camera.parseCameraSettingsToSS3Sensor()),
        )
        devicesRepository.updateSs3Sensors(sensorData)
    }

    /**
     * Leaves any staged edits untouched.
     */
    override suspend fun delete(settings: CameraSettings) {
        devicesRepository.removeCamera(settings.serial)
    }

    private fun getOutdoorEnrollmentCount(cameraSettingsList: List<CameraData>): Int {
        // A null odmonEnrolled counts as not enrolled.
        return cameraSettingsList.count { it.settings.odmonEnrolled == true }
    }
}
