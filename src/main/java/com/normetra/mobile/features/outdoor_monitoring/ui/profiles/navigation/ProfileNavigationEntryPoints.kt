/*
 * Defines the serializable destinations of profile navigation under one sealed interface. Each
 * destination also implements a shared argument interface, so screens can read fields like eventId
 * or profileId through that interface rather than the concrete class.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

sealed interface ProfileNavigationEntryPoints {

    /**
     * Every field has a default, so this can be built with no arguments.
     */
    @Serializable
    data class CreateNewProfile(
        override val includePhotoUpload: Boolean = false,
        override val eventId: String? = null,
        override val faceId: String? = null,
        override val faceImage: String? = null
    ) : ProfileNavigationEntryPoints, CreateNewProfileConfiguration, CreateProfileEventArgs

    @Serializable
    data class ProfileList(
        override val deleteProfileFromAllLocation: Boolean? = null
    ) : ProfileNavigationEntryPoints, ProfileListBase

    @Serializable
    data class Details(
        override val profileId: String,
        override val profileCreated: Boolean = false
    ) : ProfileNavigationEntryPoints, DetailsBase

    /**
     * No field has a default, so even the nullable ones must be passed explicitly.
     */
    @Serializable
    data class ProfileOnboarding(
        val contentfulId: String?,
        override val eventId: String?,
        override val faceId: String?,
        override val faceImage: String?,
        override val includePhotoUpload: Boolean,
    ) : ProfileNavigationEntryPoints, CreateProfileEventArgs, CreateNewProfileConfiguration
}
