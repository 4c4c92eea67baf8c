/*
 * Bundles location info, its system and optional permission sets.
 */
package com.normetra.mobile.network.yodaservice.responses

data class LocationDetails(
    val location: LocationInfo,
    val system: LocationSystem?,
    val permissions: PermissionSetsWrapper? = null,
) {
    /**
     * Yields an empty set when permissions is null.
     */
    val currentUserPermissions: Set<String>
        get() = permissions?.permissionSets ?: emptySet()
}
