/*
 * Contract for routes that carry a profile id, plus its argument key.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

interface ProfileIdArgs {
    val profileId: String

    companion object {
        const val profileIdRawValue = "profileId"
    }
}
