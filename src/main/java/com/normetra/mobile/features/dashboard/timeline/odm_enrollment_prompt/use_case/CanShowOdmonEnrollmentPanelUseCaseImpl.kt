/*
 * Decides whether the timeline enrollment panel should appear by running checks that return false
 * at the first failure: feature availability, an owned current location, the remote config switch,
 * a per-location shown flag and an OFF alarm base state. Cameras are refreshed and read only after
 * those pass, so the refresh is skipped when any earlier check fails.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.use_case

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isChargingOrMeetsPowerCriteria
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.OdmonEnrollmentPromptPreferences
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.CancellationException
import timber.log.Timber

internal class CanShowOdmonEnrollmentPanelUseCaseImpl(
    private val appFeatures: AppFeatures,
    private val devicesRepository: DevicesRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val odmonEnrollmentPromptPreferences: OdmonEnrollmentPromptPreferences,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val getAlarmStateUseCase: GetAlarmStateUseCase,
    private val userAccountRepository: UserAccountRepository,
) : CanShowOdmonEnrollmentPanelUseCase {

    override suspend operator fun invoke(): Boolean {
        val isOutdoorProtectionAvailable = appFeatures.isFeatureAvailable(AppFeature.OUTDOOR_PROTECTION)

        // Takes only the first emitted location; it is null if the flow completes without one, and
        // the check below then returns false.
        val location = locationDetailsRepository.currentLocationFlow.firstOrNull()
        val isOwner = location?.let { loc ->
            userAccountRepository.userAccount?.isOwnerOfLocation(loc) == true
        } == true
        if (!isOutdoorProtectionAvailable || location == null || !isOwner) return false

        if (!remoteConfigRepository.showOdmonEnrollmentPromptTimeline()) return false

        val locationId = location.location.locationId

        // Once this flag is set for the location, this check returns false for that location every
        // time.
        if (odmonEnrollmentPromptPreferences.getOdmonEnrollmentTimelinePromptShown(locationId)) {
            return false
        }

        // Only prompt while the system is off.
        if (getAlarmStateUseCase().baseState != AlarmState.OFF) return false

        try {
            devicesRepository.refreshCameras()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.w(e, "Error refreshing cameras for ODMON enrollment prompt timeline")
        }

        val cameras = devicesRepository.camerasFlow.firstOrNull().orEmpty()
        val hasEligibleDevice = cameras.any { camera ->
            camera.supportsOutdoorMonitoring() && camera.isChargingOrMeetsPowerCriteria() && !camera.outdoorMonitoringActive()
        }
        // Any active camera blocks the prompt. With one eligible inactive camera and one active
        // camera, hasEligibleDevice is true but alreadyActive is also true, so the result is
        // false.
        val alreadyActive = cameras.any { it.outdoorMonitoringActive() }

        return hasEligibleDevice && !alreadyActive
    }
}
