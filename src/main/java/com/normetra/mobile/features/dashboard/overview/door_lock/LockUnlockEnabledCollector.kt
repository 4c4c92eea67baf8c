/*
 * Turns each location update into a Boolean saying whether its subscription features include
 * LOCK_UNLOCK remote control.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector

class LockUnlockEnabledCollector internal constructor(private val collector: FlowCollector<Boolean>) : FlowCollector<LocationDetails?> {
    public override suspend fun emit(location: LocationDetails?) {
        val features = location?.location?.subscriptionFeatures
        // A null anywhere along the chain, or a missing entry, yields false, because == true maps
        // the nullable result to a plain Boolean.
        val isEnabled = features?.remoteControl?.contains(RemoteControl.LOCK_UNLOCK) == true
        collector.emit(isEnabled)
    }
}
