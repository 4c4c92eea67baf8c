/*
 * Serializable data class holding a profileId and a profileCreated flag (false unless given),
 * exposed through DetailsBase.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
data class DetailsRoot(
    override val profileId: String,
    override val profileCreated: Boolean = false,
) : DetailsBase
