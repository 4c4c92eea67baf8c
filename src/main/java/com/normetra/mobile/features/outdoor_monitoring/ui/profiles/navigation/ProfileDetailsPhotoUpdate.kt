/*
 * Serializable route arguments holding a profile id and an optional current photo, null by
 * default.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileDetailsPhotoUpdate(
    override val profileId: String,
    override val currentPhoto: String? = null,
) : ProfilePhotoUpdateArgs
