package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

/**
 * Start destination of the create-profile flow.
 */
@Serializable
data class CreateNewProfileRoot(
    override val includePhotoUpload: Boolean = false,
) : CreateNewProfileConfiguration
