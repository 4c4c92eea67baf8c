/*
 * Sealed profile-detail configurations share a profileCreated flag, named by a raw key constant.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

sealed interface ProfileDetailConfigurations {
    val profileCreated: Boolean

    companion object {
        const val profileCreatedRawValue = "profileCreated"
    }
}
