/*
 * Defaults to hidden, zero profiles; visibility and count are set independently.
 */
package com.normetra.mobile.features.dashboard.my_system

data class TrustedProfilesInfo(
    val isVisible: Boolean = false,
    val numberOfProfiles: Int = 0
)
