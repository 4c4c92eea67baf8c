package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.config.model.ContentfulProfileCreation
import com.normetra.mobile.core.extensions.transformOnce
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Viewmodel to handle profile-specific logic. Profile code can pass a [ProfilesConfiguration],
 * and depending on whether profiles exist and on the contentful configuration, one of multiple
 * Compose destinations will be shown - See [ProfileNavigationEntryPoints] for the possible values.
 *
 * [useAllProfiles] is an option which enables querying for all profiles. If it's false, then only
 * the current profiles will be used.
 *
 * [profilesRepository] - the repository used to obtain profiles.
 * [contentfulProfileCreation] - the contentful model, representing the [ContentfulProfileCreation]
 * entry
 *
 */
class ProfileNavigationViewmodel(
    profilesRepository: ProfilesRepository,
    internal val contentfulProfileCreation: ContentfulProfileCreation,
    private val configuration: ProfilesConfiguration?,
    useAllProfiles: Boolean = true,
) : ViewModel() {

    /**
     * Chosen once at construction, so changing useAllProfiles later has no effect on which
     * repository flow is observed.
     */
    private val profilesFlow = if (useAllProfiles) {
        profilesRepository.getAllProfiles()
    } else { profilesRepository.getCurrentProfiles() }

    /**
     * Profile entry point UI state - single value during initialization, then follows the
     * configuration loading.
     */
    internal val uiState: StateFlow<ProfileNavState> =
        profilesFlow.transformOnce { it.any() }
            .map { hasProfile ->

                val config = (configuration ?: ProfilesConfiguration.FamiliarFace())
                // The when is exhaustive over the configuration subtypes; a new subtype must get a
                // branch here or this stops compiling.
                val startPoint = when (config) {

                    is ProfilesConfiguration.FamiliarFace ->
                        if (config.createProfileDeepLink) {
                            // With a deep link, existing profiles still lead to create-profile,
                            // while no profiles may lead to onboarding instead.
                            getCreateProfileDest(hasProfile, null, config)
                        } else if (!hasProfile) {
                            // If this a profile list call (ie. no deep link) and we don't have profiles, we still know
                            // that we need to create one.
                            getCreateProfileDest(false, null, config)
                        } else {
                            // Without a deep link and with existing profiles, we should just show the list.
                            ProfileNavigationEntryPoints.ProfileList()
                        }
                    is ProfilesConfiguration.CreateProfileWithEvent ->
                        getCreateProfileDest(hasProfile, config, config)
                    is ProfilesConfiguration.CreateProfile -> {
                        // The event details are passed as null here, so this always ends in
                        // onboarding or a plain create screen, never the event variant.
                        getCreateProfileDest(hasProfile, null, config)
                    }
                    is ProfilesConfiguration.ProfileDetails -> ProfileNavigationEntryPoints.Details(config.profileId, false)
                }

                // Content is only emitted after the first profile list arrives; until then
                // subscribers see Initializing from stateIn.
                return@map ProfileNavState.Content(
                    configuration = config,
                    resourceOverrides = config.resourceOverrides,
                    entryDestination = startPoint
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ProfileNavState.Initializing)

    /**
     * Onboarding wins only when there are no profiles and at least one of intro or outro content
     * exists. With profiles present, or with both contents null, the create screen is used.
     */
    private fun getCreateProfileDest(
        hasProfiles: Boolean,
        eventDetails: CreateProfileEventArgs?,
        newProfileConfig: CreateNewProfileConfiguration,
    ): ProfileNavigationEntryPoints {
        // Contentful onboarding when there are no profiles and onboarding content exists, otherwise create-profile screen
        return if (!hasProfiles && (contentfulProfileCreation.introContent != null || contentfulProfileCreation.outroContent != null)) {
            // Event fields may be null here because eventDetails is optional on this path.
            ProfileNavigationEntryPoints.ProfileOnboarding(
                contentfulProfileCreation.introContent,
                eventDetails?.eventId,
                eventDetails?.faceId,
                eventDetails?.faceImage,
                newProfileConfig.includePhotoUpload
            )
        } else {
            // The event variant requires eventId, faceId and faceImage to be non-null, and a null
            // one throws at the !! operator.
            if (eventDetails != null) {
                // If eventDetails isn't null, ie. an event created this profile, redirect
                // to screen that includes event-specific extras.
                ProfileNavigationEntryPoints.CreateNewProfile(
                    newProfileConfig.includePhotoUpload,
                    eventDetails.eventId!!,
                    eventDetails.faceId!!,
                    eventDetails.faceImage!!
                )
            } else {
                // In any other case, create a very regular profile creation screen with no overrides.
                // In this case, we only honor the photo_upload configuration.
                ProfileNavigationEntryPoints.CreateNewProfile(
                    newProfileConfig.includePhotoUpload
                )
            }
        }
    }
}
