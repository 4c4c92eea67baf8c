/*
 * Serializable data class exposing one profileId through ProfilePhotoUploadArgs.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PhotoPicker(
    override val profileId: String,
) : ProfilePhotoUploadArgs
