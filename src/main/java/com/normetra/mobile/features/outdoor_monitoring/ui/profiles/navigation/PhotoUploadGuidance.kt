/*
 * Carries the same single profile id as PhotoUpload, but is visible only inside this module.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class PhotoUploadGuidance(override val profileId: String) : ProfilePhotoUploadArgs
