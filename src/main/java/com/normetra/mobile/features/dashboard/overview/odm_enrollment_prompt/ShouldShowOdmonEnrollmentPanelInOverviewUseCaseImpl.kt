/*
 * Decides whether the overview shows the outdoor-monitoring enrollment panel through a chain of
 * checks, each returning false when it fails: feature availability, location details, location
 * ownership, a remote-config flag, then the camera list. Cameras are refreshed before the first
 * value of the camera flow is read. Refresh and location failures are logged and swallowed, but
 * cancellation is rethrown. The panel shows only when no camera has outdoor monitoring active and
 * at least one supports it and meets the power criteria.
 */
package com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isChargingOrMeetsPowerCriteria
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.firstOrNull

import timber.log.Timber

class ShouldShowOdmonEnrollmentPanelInOverviewUseCaseImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val appFeatures: AppFeatures,
    private val devicesRepository: DevicesRepository,
    private val userAccountRepository: UserAccountRepository,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
) : ShouldShowOdmonEnrollmentPanelInOverviewUseCase {

    override suspend operator fun invoke(): Boolean {
        if (!appFeatures.isFeatureAvailable(AppFeature.OUTDOOR_PROTECTION)) {
            return false
        }

        val locationResult = getLocationDetailsUseCase.invoke()

        if (locationResult.isFailure) {
            locationResult.onFailure {
                // Rethrown so coroutine cancellation propagates instead of being logged as a
                // failed lookup.
                if (it is CancellationException) throw it
                Timber.w("Could not get locationDetails: ${it.message}")
            }
            return false
        }

        // A success holding null also hides the panel.
        val locationDetails = locationResult.getOrNull() ?: return false

        val account = userAccountRepository.userAccount ?: return false

        if (!account.isOwnerOfLocation(locationDetails)) {
            return false
        }

        if (!remoteConfigRepository.showOdmonEnrollmentPromptOverview()) {
            return false
        }

        // A failed refresh does not stop the check; the camera flow is still read below.
        runCatching {
            devicesRepository.refreshCameras()
        }.onFailure {
            if (it is CancellationException) throw it
            Timber.w(it, "Error refreshing cameras for ODMON enrollment prompt overview")
        }

        // Only the first emission is taken, so an empty flow or a null list hides the panel. An
        // empty list makes both any checks false.
        val cameras = devicesRepository.camerasFlow.firstOrNull() ?: return false

        val hasEligibleCamera = cameras.any { camera ->
            camera.supportsOutdoorMonitoring()
                    && camera.isChargingOrMeetsPowerCriteria()
                    && !camera.outdoorMonitoringActive()
        }

        val hasAnyOutdoorMonitoring = cameras.any { it.outdoorMonitoringActive() }

        // Example: camera A has monitoring active and camera B is eligible. hasEligibleCamera is
        // true, but the result is still false, because any active camera hides the panel.
        if(hasAnyOutdoorMonitoring) return false

        return hasEligibleCamera
    }
}
