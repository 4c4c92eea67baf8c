/*
 * Models each destination in the profiles flow as a parcelable sealed variant that holds the
 * arguments it needs, so any variant can be written to a Parcel. Shared interfaces expose common
 * arguments, such as the photo-upload flag and the event or profile ids, to code that only needs
 * that subset.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileResourceOverrides

sealed interface ProfilesConfiguration: Parcelable {

    /**
     * Every variant must supply this; all four default it to a newly built
     * ProfileResourceOverrides.
     */
    val resourceOverrides: ProfileResourceOverrides

    @Parcelize
    data class CreateProfile(
        override val includePhotoUpload: Boolean = false,
        val withDetails: Boolean = true,
        override val resourceOverrides: ProfileResourceOverrides = ProfileResourceOverrides()
    ) : ProfilesConfiguration, CreateNewProfileConfiguration

    /**
     * Event, face id and face image are required strings; unlike CreateProfile there is no details
     * flag.
     */
    @Parcelize
    data class CreateProfileWithEvent(
        override val eventId: String,
        override val faceId: String,
        override val faceImage: String,
        override val includePhotoUpload: Boolean = false,
        override val resourceOverrides: ProfileResourceOverrides = ProfileResourceOverrides()
    ) : ProfilesConfiguration, CreateProfileEventArgs, CreateNewProfileConfiguration

    /**
     * This is the only creation variant whose includePhotoUpload defaults to true.
     */
    @Parcelize
    data class FamiliarFace(
        val createProfileDeepLink: Boolean = false,
        override val includePhotoUpload: Boolean = true,
        override val resourceOverrides: ProfileResourceOverrides = ProfileResourceOverrides()
    ) : ProfilesConfiguration, CreateNewProfileConfiguration

    /**
     * Opens an existing profile; profileId has no default, so callers must always pass it.
     */
    @Parcelize
    data class ProfileDetails(
        override val profileId: String,
        override val resourceOverrides: ProfileResourceOverrides = ProfileResourceOverrides()
    ) : ProfilesConfiguration, ProfileIdArgs
}
