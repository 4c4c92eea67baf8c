/*
 * Contract for deciding whether a location, its watchtower status and its cameras together qualify
 * for live guard protection.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

interface LiveGuardStatusUseCase {
    operator fun invoke(
        locationDetails: LocationDetails,
        watchTowerStatus: WatchTowerStatus?,
        cameras: List<PbCamera>,
    ): Boolean
}
