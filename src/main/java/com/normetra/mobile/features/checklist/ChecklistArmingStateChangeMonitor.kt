/*
 * Marks a location as having been armed for the first time once its alarm system leaves OFF. The
 * monitor watches the current location, and only locations passing isSS3 that have no first-arm
 * flag yet are tracked. For each tracked location, an inner flow of arming changes is followed
 * until its first OFF-to-other transition. That location id is then written back through
 * getUserPreferences.
 */
package com.normetra.mobile.features.checklist

import com.normetra.mobile.core.extensions.pairwise
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.preferences.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class ChecklistArmingStateChangeMonitor(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val coroutineScope: CoroutineScope,
    private val getUserPreferences: () -> UserPreferences
) {

    /**
     * Returns immediately; the monitor runs as a coroutine in the injected scope.
     */
    fun start() {
        coroutineScope.launch {
            monitor()
        }
    }

    private suspend fun monitor() {
        // The distinct key is the location id, so updates to the same location keep its current
        // watch running.
        locationDetailsRepository
            .currentLocationFlow
            .filterNotNull()
            .map { details ->
                details.takeIf {
                    // Locations failing this check become null, so the flatMapLatest below cancels
                    // any pending watch and waits.
                    it.isSS3() && !getUserPreferences()
                        .getArmSystemForFirstTime(it.location.locationId)
                }
            }
            .distinctUntilChangedBy { it?.location?.locationId }
            .flatMapLatest { details ->
                if (details == null) emptyFlow() else monitorArmingStateChanges()
                    .take(1)
                    .map { details.location.locationId }
            }
            .collect { locationId ->
                getUserPreferences().setArmSystemForFirstTime(locationId)
            }
    }

    /**
     * Alarm states are deduplicated before pairing, so OFF, OFF, ARMED yields the pair (OFF,
     * ARMED) and one Unit. The pair (OFF, null) also emits, because null differs from OFF.
     */
    private fun monitorArmingStateChanges(): Flow<Unit> {
        return locationDetailsRepository
            .currentLocationFlow
            .filterNotNull()
            .map { it.system?.alarmState }
            .distinctUntilChanged()
            .pairwise()
            // Emits only when the system moves from OFF to any other state
            .mapNotNull { (oldArmingState, newArmingState) ->
                if (oldArmingState == AlarmState.OFF && newArmingState != AlarmState.OFF) Unit else null
            }
    }
}
