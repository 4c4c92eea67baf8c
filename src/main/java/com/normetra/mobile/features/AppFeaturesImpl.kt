/*
 * Decides whether a feature is available by combining a role-based permission check with
 * subscription checks handed to PlatformFeatures, and a feature counts as available only when both
 * pass. Searching walks every AppFeature entry, keeps those whose search terms match the query,
 * then applies the same availability test. Role permissions come from a fixed companion map, and
 * the role is read from platformFeatures.userRole on every call, so nothing is cached.
 */
package com.normetra.mobile.features

class AppFeaturesImpl(
    val platformFeatures: PlatformFeatures,
) : AppFeatures {

    override fun isFeatureAvailable(feature: AppFeature): Boolean {
        // The && stops early, so hasSubscriptionState is never called when the permission check
        // fails.
        return checkPermissions(feature) && checkSubscription(feature)
    }

    override fun getAvailableFeaturesMatching(query: String): List<AppFeature> {
        // The query must appear inside a term, ignoring case: "cam" matches "Cameras". An empty
        // query is contained in any string, so it matches every feature that has at least one
        // term. Availability is only tested for features whose terms match.
        return AppFeature.entries.filter { feature ->
            feature.searchTerms.any { term -> term.contains(query, ignoreCase = true) } &&
                isFeatureAvailable(feature)
        }
    }

    private fun checkPermissions(feature: AppFeature): Boolean {
        if (feature.requiredPermissions.isEmpty()) return true
        return hasPermissions(feature.requiredPermissions)
    }

    private fun checkSubscription(feature: AppFeature): Boolean {
        // Copied into a mutable set so the added states never change the feature's own
        // requirements, and repeated states collapse into one.
        val requiredStates = feature.subscriptionRequirements.toMutableSet()
        if (requiredStates.isEmpty()) return true

        // ARMING_REMINDERS implies four more states, so a requirement of {ARMING_REMINDERS} grows
        // to five states, and all five must hold.
        if (requiredStates.contains(SubscriptionState.ARMING_REMINDERS)) {
            requiredStates.add(SubscriptionState.ALERT_PUSH)
            requiredStates.add(SubscriptionState.ARM_DISARM)
            requiredStates.add(SubscriptionState.BASE_STATION_V2)
            requiredStates.add(SubscriptionState.CONFIGURE_SETTINGS)
        }

        return requiredStates.all { state ->
            platformFeatures.hasSubscriptionState(state, feature)
        }
    }

    private fun hasPermissions(requiredPermissions: Set<PermissionSet>): Boolean {
        val role = platformFeatures.userRole
        // A role with no entry in ROLE_PERMISSIONS, such as UNKNOWN, fails any non-empty
        // requirement.
        val userPermissions = ROLE_PERMISSIONS[role] ?: return false
        return requiredPermissions.all { it in userPermissions }
    }

    companion object {
        // Permissions granted to each role; a role not listed here has none.
        private val ROLE_PERMISSIONS: Map<UserRole, Collection<PermissionSet>> = mapOf(
            UserRole.OWNER to PermissionSet.entries,
            UserRole.MANAGER to setOf(
                PermissionSet.ADD_REMOVE_DEVICES,
                PermissionSet.ALARM_HANDLE,
                PermissionSet.BASE_STATION_SETTINGS_WRITE,
                PermissionSet.BETA_HUB,
                PermissionSet.DEVICE_SETTINGS_WRITE,
                PermissionSet.INBOX,
                PermissionSet.LIVE_VIEW,
                PermissionSet.LOCATION_MANAGER,
                PermissionSet.LOCK_ACCESS,
                PermissionSet.MANAGE_EMAIL_SMS,
                PermissionSet.MANAGE_INTEGRATIONS,
                PermissionSet.RECORDING_MANAGER,
                PermissionSet.RECORDING_SHARE,
                PermissionSet.RECORDING_VIEW,
                PermissionSet.REMINDERS_ALL,
                PermissionSet.SCHEDULED_ARMING,
                PermissionSet.SEMANTIC_SEARCH,
                PermissionSet.SNOOZE_MOTION_PUSH,
                PermissionSet.SYSTEM_ARMING,
            ),
            UserRole.STAFF to setOf(
                PermissionSet.ALARM_HANDLE,
                PermissionSet.LIVE_VIEW,
                PermissionSet.LOCK_ACCESS,
                PermissionSet.INBOX,
                PermissionSet.RECORDING_VIEW,
                PermissionSet.SYSTEM_ARMING,
            ),
        )
    }
}
