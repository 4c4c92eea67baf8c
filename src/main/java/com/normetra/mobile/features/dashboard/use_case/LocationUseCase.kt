package com.normetra.mobile.features.dashboard.use_case

import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.SettingsAccessUtility

/**
 * Class that is responsible for computing various use cases around location subscriptions.
 */
class LocationUseCase {

    /**
     * Get the default (current) location from a list of locations.
     */
    fun defaultLocation(subscriptions: List<SsSubscription>): SsSubscription {
        // An empty list throws IllegalArgumentException here, so the final first() below can never
        // fail.
        require(subscriptions.isNotEmpty()) { "Subscriptions list must be non empty" }

        // Priority: first subscription with remote arm/disarm, else first whose planSku is not
        // "NEWUSER", else simply the first entry.
        return subscriptions.firstOrNull { subscription ->
            SettingsAccessUtility.hasRemoteArmDisarm(subscription)
        } ?: subscriptions.firstOrNull { subscription ->
            !Utility.equals(subscription.planSku, "NEWUSER")
        } ?: subscriptions.first()
    }
}
