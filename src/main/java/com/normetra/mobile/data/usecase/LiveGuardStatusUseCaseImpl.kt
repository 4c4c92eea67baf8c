/*
 * Returns true only when each gate passes in order: the location has live guard protection, both
 * watchtower flags are on, and at least one camera, after toSs conversion, supports it.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.models.extensions.hasLiveGuardProtection
import com.normetra.mobile.data.models.extensions.supportsLiveGuardProtection
import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

internal class LiveGuardStatusUseCaseImpl : LiveGuardStatusUseCase {
    override operator fun invoke(
        locationDetails: LocationDetails,
        watchTowerStatus: WatchTowerStatus?,
        cameras: List<PbCamera>,
    ): Boolean {
        if (!locationDetails.hasLiveGuardProtection()) return false

        // A null status counts as both flags off, so the result is false.
        val isMonitoredVerificationEnabled = watchTowerStatus?.visualVerificationEnabled ?: false
        val isWatchtowerFeatureEnabled = watchTowerStatus?.watchtowerFeatureEnabled ?: false

        if (!isMonitoredVerificationEnabled || !isWatchtowerFeatureEnabled) return false

        if (cameras.isEmpty()) return false

        // Stops at the first supporting camera; cameras after it are not converted.
        cameras.forEach { camera ->
            if (camera.toSs().supportsLiveGuardProtection()) {
                return true
            }
        }

        return false
    }
}
