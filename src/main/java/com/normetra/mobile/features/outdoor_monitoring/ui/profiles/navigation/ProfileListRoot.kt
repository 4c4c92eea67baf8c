/*
 * Serializable profile list route implementing ProfileListBase, with the delete flag defaulting to
 * null.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal class ProfileListRoot(
    override val deleteProfileFromAllLocation: Boolean? = null,
) : ProfileListBase
