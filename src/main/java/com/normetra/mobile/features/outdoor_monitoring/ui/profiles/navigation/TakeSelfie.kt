/*
 * Serializable value that fills the ProfilePhotoUploadArgs profileId with a given string.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
data class TakeSelfie(override val profileId: String) : ProfilePhotoUploadArgs
