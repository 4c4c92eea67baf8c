/*
 * Exposes a location flow as a Boolean flow, one value per location emitted. Each collect call
 * re-collects the source through LockUnlockEnabledCollector.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockUnlockEnabledFlow internal constructor(private val source: Flow<LocationDetails?>) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.source.collect(LockUnlockEnabledCollector(collector))
    }
}
