/*
 * Builds the state of the My System settings screen by merging the current location with seven
 * count flows into one StateFlow. The merge waits for the location: a null location keeps the
 * state at Loading. A failed count gives LoadFailed. A location with no base station and no
 * cameras gives NoBaseStationNoCamera. Otherwise uiStateLoaded combines the counts with feature
 * flags to build Loaded. Separately, refresh reloads location authorizations and reports the start
 * and end of the refresh to the dashboard repository under one fixed tag.
 */
package com.normetra.mobile.features.dashboard.my_system

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActive
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.isPairableToBS
import com.normetra.mobile.data.models.extensions.isPinUnlocked
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.matchesCamera
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sensorCountFlow
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class MySystemViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val automationsRepository: AutomationsRepository,
    private val geofencingRepository: GeofenceRepository,
    private val profilesRepository: ProfilesRepository,
    private val locationAuthorizationsRepository: LocationAuthorizationsRepository,
    private val dashboardRepository: DashboardRepository,
    private val appFeatures: AppFeatures,
) : ViewModel() {

    /**
     * combine with eight flows delivers the latest values as one untyped array, so each index
     * below must match the position of its flow in this list. Nothing is emitted until every flow
     * has emitted at least once. WhileSubscribed keeps the upstream flows running for 5 seconds
     * after the last collector leaves, and Loading is the value before the first emission.
     */
    val uiState: StateFlow<UiState> = combine(
        locationDetailsRepository.currentLocationFlow,
        cameraCountFlow(),
        sensorCountFlow(),
        profileCountFlow(),
        authorizationsCountFlow(),
        scheduledEventsCountFlow(),
        armingRemindersCountFlow(),
        pendingCameraCountFlow()
    ) { values ->
        val locationDetails = values[0] as LocationDetails?
        locationDetails?.let {
            // These four use hard casts, so a value of any other type throws instead of producing
            // a failure state.
            val cameraCount = values[1] as Int
            val devicesCount = values[2] as Int
            val profileCount = values[3] as Int
            val authorizationsCount = values[4] as Int
            // Safe casts turn a non-Int value into null, which the when below reports as
            // LoadFailed.
            val scheduledEventsCount = values[5] as? Int
            val armingRemindersCount = values[6] as? Int
            val pendingCameraCount = values[7] as? Int
            // Branch order matters: count failures are checked before the base-station test. For
            // example, a location with no base station, zero cameras and a null scheduled count
            // gives LoadFailed, not NoBaseStationNoCamera.
            when {
                scheduledEventsCount == null -> UiState.LoadFailed(IllegalStateException("Could not retrieve scheduled event count"))
                armingRemindersCount == null -> UiState.LoadFailed(IllegalStateException("Could not retrieve arming reminder count"))
                pendingCameraCount == null -> UiState.LoadFailed(IllegalStateException("Could not retrieve pending camera status"))
                // Only confirmed cameras are checked here. A location with no base station, 0
                // cameras and 2 pending cameras still lands in this branch.
                !it.hasBaseStation() && cameraCount == 0 -> UiState.NoBaseStationNoCamera
                else -> uiStateLoaded(
                    locationDetails,
                    cameraCount,
                    devicesCount,
                    profileCount,
                    authorizationsCount,
                    armingRemindersCount,
                    scheduledEventsCount,
                    pendingCameraCount
                )
            }
        } ?: UiState.Loading

    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), UiState.Loading)

    /**
     * Turns the already-validated counts into Loaded. The caller passes the arming reminder count
     * before the scheduled event count, which matches the order of armingsCount and schedulesCount
     * here.
     */
    internal fun uiStateLoaded(
        locationDetails: LocationDetails,
        cameraCount: Int,
        devicesCount: Int,
        profileCount: Int,
        authorizationsCount: Int,
        armingsCount: Int,
        schedulesCount: Int,
        pendingCameraCount: Int
    ): UiState {
        // An inactive location, or one with a null name, shows an empty string.
        val locationName = locationDetails.takeIf { it.isActive() }?.location?.name ?: ""

        val hasCameraDevice = cameraCount > 0
        val armingRemindersEnabled = appFeatures.isFeatureAvailable(AppFeature.ARMING_REMINDERS)
        val scheduledArmingEnabled = appFeatures.isFeatureAvailable(AppFeature.SCHEDULED_ARMING)
        val locationBasedArmingRemindersEnabled = appFeatures.isFeatureAvailable(AppFeature.LOCATION_BASED_ARMING_REMINDERS)

        // This flag only affects whether the arming automations section is visible below.
        val paymentProfileFeatureEnabled = appFeatures.isFeatureAvailable(AppFeature.UPGRADE) && locationDetails.hasBaseStation()

        val baseStationSettingsEnabled = appFeatures.isFeatureAvailable(AppFeature.BASE_STATION_SETTINGS)
        val deviceSettingsEnabled = appFeatures.isFeatureAvailable(AppFeature.DEVICE_SETTINGS)
        val cameraSettingsEnabled = appFeatures.isFeatureAvailable(AppFeature.CAMERA_SETTINGS)

        val hasAccessToAlertsAndNotifications =
            SettingsAccessUtility.hasAccessToAlertsAndNotifications(locationDetails)
        val systemAccessFeatureEnabled = appFeatures.isFeatureAvailable(AppFeature.SYSTEM_ACCESS)
        val settingsSearchEnabled = appFeatures.isFeatureAvailable(AppFeature.SETTINGS_SEARCH)

        // numberOfCameras adds pending cameras, so 2 cameras plus 1 pending shows 3. The PIN
        // unlock row needs all three conditions: the PIN is not yet unlocked, scheduled arming is
        // enabled, and the location is active.
        return UiState.Loaded(
            locationName = locationName,
            planName = locationDetails.location.capabilityPlanName,
            trustedProfiles = TrustedProfilesInfo(
                isVisible = appFeatures.isFeatureAvailable(AppFeature.FAMILIAR_FACES),
                numberOfProfiles = profileCount
            ),
            numberOfDevices = devicesCount,
            numberOfCameras = cameraCount + pendingCameraCount,
            isDisplayingLocationSettings = locationDetails.hasBaseStation() || hasCameraDevice,
            isDisplayingGeneralSettings = baseStationSettingsEnabled,
            isDisplayingDeviceSettings = deviceSettingsEnabled,
            isDisplayingCameraSettings = cameraSettingsEnabled,
            isDisplayingPinUnlock = !locationDetails.isPinUnlocked() && scheduledArmingEnabled && locationDetails.isActive(),
            isDisplayingAlertsAndNotifications = hasAccessToAlertsAndNotifications,
            systemAccess = SystemAccessInfo(
                isDisplayingMultiUser = systemAccessFeatureEnabled,
                showPremiumPill = !systemAccessFeatureEnabled && appFeatures.isFeatureAvailable(AppFeature.UPGRADE),
                multiUserSubtitle = if (systemAccessFeatureEnabled) {
                    // The authorization count chooses the plural form and also fills the format
                    // argument, so 1 and 3 authorizations read differently.
                    CharSequenceHolder.Plural(
                        resId = R.plurals.my_system_multiuser_row_description,
                        count = authorizationsCount,
                        formatArgs = *arrayOf(authorizationsCount)
                    )
                } else {
                    null
                }
            ),
            armingAutomations = ArmingAutomationsInfo(
                isVisible = armingRemindersEnabled || scheduledArmingEnabled || locationBasedArmingRemindersEnabled || paymentProfileFeatureEnabled,
                showReminders = armingRemindersEnabled,
                numberOfReminders = armingsCount,
                showSchedules = scheduledArmingEnabled,
                numberOfSchedules = schedulesCount
            ),
            // The location details carry no Wi-Fi network name.
            wifiNetwork = null,
            isSS3 = locationDetails.isSS3(),
            showSearch = settingsSearchEnabled
        )
    }

    /**
     * Fire-and-forget in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    internal fun refresh() {
        viewModelScope.launch {
            // runCatching swallows a failure from either call, so the completion notice at the end
            // of the block runs even if the in-progress notice or the reload threw.
            runCatching {
                dashboardRepository.notifyRefreshInProgress(REFRESH_TAG)
                locationAuthorizationsRepository.refresh()
            }
            dashboardRepository.notifyRefreshCompleted(REFRESH_TAG)
        }
    }

    private fun cameraCountFlow(): Flow<Int> {
        // Re-emits the list size every time the camera list changes, even if the size stays the
        // same.
        return devicesRepository.camerasFlow.map { it.size }
    }

    private fun sensorCountFlow(): Flow<Int> {
        return devicesRepository.sensorCountFlow()
    }

    /**
     * Counts camera-type SS3 sensors that have no matching camera pairable to a base station. For
     * example, with 3 camera-type sensors and one of them matched to a pairable camera, this emits
     * 2. It re-runs whenever either list changes.
     */
    private fun pendingCameraCountFlow(): Flow<Int> {
        return combine(
            devicesRepository.ss3SensorsFlow,
            devicesRepository.camerasFlow
        ) { sensors, cameras ->
            sensors
                .filter { it.type.isCameraAsSensor }
                .filter { sensor ->
                    cameras.firstOrNull { camera ->
                        camera.model.isPairableToBS() && sensor.matchesCamera(camera)
                    } == null
                }
                .size
        }
    }

    /**
     * distinctUntilChanged drops repeated sizes, so an update to a profile that leaves the count
     * the same does not recompute the state.
     */
    private fun profileCountFlow(): Flow<Int> {
        return profilesRepository.getCurrentProfiles().map { it.size }
            .distinctUntilChanged()
    }

    private fun authorizationsCountFlow(): Flow<Int> {
        return locationAuthorizationsRepository.currentAuthorizations.map { it.size }
    }

    private fun scheduledEventsCountFlow(): Flow<Int> {
        // A null event list counts as 0.
        return automationsRepository.getScheduledEvents().map { it?.size ?: 0 }
    }

    /**
     * Adds the reminder count to the number of geofence triggers that are enabled, which is 0 to
     * 2. For example, 2 reminders with arrival on and leaving off gives 3. Null reminders or null
     * geofence data each count as 0.
     */
    private fun armingRemindersCountFlow(): Flow<Int> {
        return combine(
            automationsRepository.getArmingReminders(),
            geofencingRepository.getLocationGeofenceData()
        ) { reminders, geofenceData ->
            (reminders?.size ?: 0) + (geofenceData?.let {
                listOf(
                    it.arrivalEnabled,
                    it.leavingEnabled
                ).count { isEnabled -> isEnabled }
            } ?: 0)
        }
    }

    companion object {
        /**
         * The same tag marks both the start and the end of this screen's refresh in the dashboard
         * repository.
         */
        private const val REFRESH_TAG = "my-system"
    }
}
