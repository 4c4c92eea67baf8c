/*
 * Carries the same nullable event, face and face-image fields and photo-upload flag as
 * ProfileOnboardingCreateProfile, adds a nullable contentfulId, and is serializable as one object.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileOnboardingIntro(
    val contentfulId: String?,
    override val eventId: String?,
    override val faceId: String?,
    override val faceImage: String?,
    override val includePhotoUpload: Boolean
) : CreateProfileEventArgs, CreateNewProfileConfiguration
