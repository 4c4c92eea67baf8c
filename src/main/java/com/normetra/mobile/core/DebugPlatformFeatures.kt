/*
 * Wraps a base PlatformFeatures with debug overrides for user role and subscription states.
 * Anything not overridden, or cleared by reset(), is answered by the base.
 */
package com.normetra.mobile.core

import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.PlatformFeatures
import com.normetra.mobile.features.SubscriptionState
import com.normetra.mobile.features.UserRole

class DebugPlatformFeatures(val baseFeatures: PlatformFeatures) : PlatformFeatures {

    var customUserRole: UserRole? = null

    val subscriptionStates = mutableMapOf<SubscriptionState, Boolean>()

    fun reset() {
        customUserRole = null
        subscriptionStates.clear()
    }

    override val userRole: UserRole get() {
        return customUserRole ?: baseFeatures.userRole
    }

    override fun hasSubscriptionState(state: SubscriptionState, feature: AppFeature): Boolean {
        // An override is keyed by state alone, so it applies to every feature. The base is still
        // queried first, because getOrDefault evaluates its default argument eagerly.
        return subscriptionStates.getOrDefault(state, baseFeatures.hasSubscriptionState(state, feature))
    }
}
