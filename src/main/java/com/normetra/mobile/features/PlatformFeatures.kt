package com.normetra.mobile.features

/**
 * Platform-agnostic contract for feature availability checks.
 */
interface PlatformFeatures {
    /**
     * Resolved through ROLE_PERMISSIONS; UNKNOWN has no entry there, so it has no permissions.
     */
    val userRole: UserRole

    /**
     * Whether the account has [state]. [feature] is the feature being checked; implementations
     * without per-feature entitlements may ignore it.
     */
    fun hasSubscriptionState(state: SubscriptionState, feature: AppFeature): Boolean
}
