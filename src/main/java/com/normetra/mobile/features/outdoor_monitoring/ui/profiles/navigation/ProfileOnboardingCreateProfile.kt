/*
 * Serializable argument bundle that holds nullable event, face and face-image strings plus a
 * photo-upload flag, and exposes them through both profile-creation interfaces.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileOnboardingCreateProfile(
    override val eventId: String?,
    override val faceId: String?,
    override val faceImage: String?,
    override val includePhotoUpload: Boolean
) : CreateProfileEventArgs, CreateNewProfileConfiguration
