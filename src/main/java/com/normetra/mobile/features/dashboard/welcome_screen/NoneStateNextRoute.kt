/*
 * Sealed set of next routes, where only the content route carries data.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

sealed class NoneStateNextRoute {
    /**
     * Distinct from the same-named top-level serializable class.
     */
    data class ContentfulPreBsSetup(
        val contentfulId: String,
        val notificationPermissionRequired: Boolean = false,
    ) : NoneStateNextRoute()

    data object PermissionRequest : NoneStateNextRoute()

    data object SetupFlow : NoneStateNextRoute()
}
