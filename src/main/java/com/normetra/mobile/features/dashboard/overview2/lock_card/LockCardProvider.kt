/*
 * Builds the dashboard's lock cards for the current location, one per lock sensor serial. A flag
 * from the location's remote-control features switches between the live lock sensor list and an
 * empty list, and the card list is emitted only when it changes.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class LockCardProvider(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository
) : OverviewCardProvider {

    /**
     * A getter, so each read builds a new cold flow chain from the repositories' flows.
     */
    override val cards: Flow<List<OverviewCard>> get() {
        // A null location, missing features or missing remote-control list all count as false;
        // repeats are dropped, so the switch below restarts only on a real change.
        val hasSmartLockFlow = locationDetailsRepository.currentLocationFlow
            .map { locationDetails: LocationDetails? ->
                locationDetails?.location?.subscriptionFeatures?.remoteControl?.contains(RemoteControl.LOCK_UNLOCK) ?: false
            }
            .distinctUntilChanged()

        // Keeps only sensors whose type is LOCK, in the repository's order.
        val locksFlow = devicesRepository.ss3SensorsFlow
            .map { devices -> devices.filter { it.type == PbSensorType.LOCK } }

        // When lock/unlock control is lost, the previous lock subscription is cancelled and an
        // empty list is emitted, so the lock cards go and the combined card list still emits.
        return hasSmartLockFlow.flatMapLatest {
            if (it) {
                locksFlow
            } else {
                flowOf(emptyList())
            }
        }.map { locks ->
            locks.map { LockOverviewCard(it.serial) }
        }.distinctUntilChanged()
    }
}
