/*
 * Backs a screen that creates, shows and edits a single profile. Navigation arguments and an
 * InternalState parcel both live in the SavedStateHandle, so pending edits survive process death.
 * Every mutator writes a changed copy of InternalState back under INTERNAL_STATE_KEY, and uiState
 * rebuilds itself from that flow. uiState picks the create pipeline or the view/edit pipeline by
 * whether "profileId" is set, then debounces the result and logs a profile-view event. saveProfile
 * and deleteProfile call the repository in viewModelScope, set isLoading around the call, and
 * append one-shot events that the screen clears through eventHandled.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.outdoor_monitoring.R
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.ext.image
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.models.ProfileFaceUpdate
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.ui.ext.HttpUrlParceler
import com.normetra.mobile.features.outdoor_monitoring.ui.ext.toAndroidUri
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import okhttp3.HttpUrl

/**
 * locationDetailsFlow and photoUploadLimitFlow feed only the view/edit pipeline.
 * locationDetailsFlow also supplies the location that removeProfileFromLocation drops.
 */
internal class ProfileDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val profilesRepository: ProfilesRepository,
    val analytics: OutdoorMonitoringAnalytics,
    private val photoUploadLimitFlow: Flow<Int>,
    private val locationDetailsFlow: Flow<LocationDetails>
) : ViewModel() {

    /**
     * Read from saved state on each access. After createProfile stores the new id, this getter and
     * currentProfile resolve to the created profile.
     */
    private val profileId: String?
        get() = savedStateHandle["profileId"]

    /**
     * False when the "profileCreated" argument is absent.
     */
    private val newProfile: Boolean
        get() = savedStateHandle["profileCreated"] ?: false

    private val eventId: String?
        get() = savedStateHandle["eventId"]

    private val faceId: String?
        get() = savedStateHandle["faceId"]

    /**
     * The stored file reference is turned into a full URL by the repository. The value is null
     * when no face image argument was passed.
     */
    private val faceImage: HttpUrl?
        get() = savedStateHandle.get<String>("faceImage")?.let { profilesRepository.imageUrl(it) }

    /**
     * getStateFlow returns a previously saved parcel if one exists, so the initial value applies
     * only on the first launch. A profileId starts in View mode and its absence starts in Create
     * mode.
     */
    private val internalState: StateFlow<InternalState> = savedStateHandle.getStateFlow(
        key = INTERNAL_STATE_KEY,
        initialValue = InternalState(
            mode = profileId?.let { ProfileDetailsMode.View(newProfile) } ?: ProfileDetailsMode.Create
        )
    )

    /**
     * Seeds uiState before either pipeline emits, with isLoading true so the screen waits instead
     * of showing empty data. In create mode the passed face image is preselected as the profile
     * image and as the only saved clip.
     */
    private fun initialUiState() = profileId?.let {
        ProfileDetailsUiState(
            profileId = it,
            isLoading = true,
            mode = ProfileDetailsMode.View(newProfile)
        )
    } ?: ProfileDetailsUiState(
        profileImage = faceImage?.toAndroidUri(),
        savedClips = faceImage?.let { listOf(it) } ?: emptyList(),
        isLoading = true,
        mode = ProfileDetailsMode.Create
    )

    /**
     * Keying on the "profileId" flow lets createProfile switch screens: storing the new id makes
     * flatMapLatest cancel the create pipeline and start viewEditUiState for that id.
     * debounce(100) drops states superseded within 100 ms, such as bursts of isLoading toggles.
     * WhileSubscribed() stops upstream collection as soon as the last collector leaves.
     */
    val uiState: StateFlow<ProfileDetailsUiState> = savedStateHandle.getStateFlow("profileId", profileId)
        .flatMapLatest {
            if (it != null) {
                viewEditUiState(it)
            } else {
                createUiState()
            }
        }
        .debounce(100)
        .onEach(::profileViewedAnalytics)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = initialUiState()
        )

    /**
     * Passing null for the stored image and name makes any chosen photo or typed name count as
     * pending. isNewUser holds only when the account has no current profiles and nothing is
     * loading.
     */
    private fun createUiState(): Flow<ProfileDetailsUiState> = combine(
        profilesRepository.getCurrentProfiles(),
        internalState
    ) { currentProfiles, currentInternalState ->
        ProfileDetailsUiState(
            profileImage = faceImage?.toAndroidUri(),
            savedClips = faceImage?.let { listOf(it) } ?: emptyList(),
            isLoading = currentInternalState.isLoading,
            mode = ProfileDetailsMode.Create,
            changesPending = changesPending(currentInternalState, null, null),
            isNewUser = currentProfiles.isEmpty() && !currentInternalState.isLoading,
            nameError = currentInternalState.nameError,
            events = currentInternalState.events
        )
    }

    /**
     * combine emits only after all four flows have produced a value. Pending name and photo
     * override the stored ones, and clips or photos marked removed are subtracted by URL. For
     * example, three face images with one in removedClips yield two savedClips.
     */
    private fun viewEditUiState(profileId: String): Flow<ProfileDetailsUiState> = combine(
        profilesRepository.getAllProfiles(),
        internalState,
        locationDetailsFlow,
        photoUploadLimitFlow
    ) { allProfiles, currentInternalState, locationDetails, photoUploadLimit ->
        currentProfile(allProfiles)?.let { profile ->
            val storedProfileImage = profile.image()?.let { profilesRepository.imageUrl(it) }?.toAndroidUri()
            // isOnboarding means this profile was just created and is the only one on the account.
            ProfileDetailsUiState(
                profileId = profileId,
                name = currentInternalState.name ?: profile.name,
                profileImage = currentInternalState.photoUri ?: storedProfileImage,
                savedClips = profile.faces
                    .mapNotNull { face -> face.imgFile?.let { profilesRepository.imageUrl(it) } }
                    .minus(currentInternalState.removedClips),
                uploadedPhotos = profile.photos
                    .mapNotNull { photo -> photo.imgFile?.let { profilesRepository.imageUrl(it) } }
                    .minus(currentInternalState.removedPhotos),
                isLoading = currentInternalState.isLoading,
                mode = currentInternalState.mode,
                changesPending = changesPending(
                    internalState = currentInternalState,
                    profileImage = storedProfileImage,
                    name = profile.name
                ),
                isSingleLocationProfile = profile.locations.size == 1,
                location = locationDetails.location.name,
                nameError = currentInternalState.nameError,
                photoUploadLimit = photoUploadLimit,
                isOnboarding = newProfile && allProfiles.size == 1,
                events = currentInternalState.events
            )
        } ?: run {
            // Reached while the profile is absent from the list, for example after deletion. Only
            // identity, loading, mode and events are filled in.
            ProfileDetailsUiState(
                profileId = profileId,
                isLoading = currentInternalState.isLoading,
                mode = currentInternalState.mode,
                events = currentInternalState.events
            )
        }
    }

    /**
     * Passing null clears a pending photo choice.
     */
    fun setPhotoUri(photoUri: Uri?) {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(photoUri = photoUri)
    }

    /**
     * removedClips is a set, so removing the same URL twice has no extra effect. Removals are only
     * discarded by exitEditMode.
     */
    fun removeClip(url: HttpUrl) {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value
            .run { copy(removedClips = removedClips.plus(url)) }
    }

    fun removePhoto(url: HttpUrl) {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value
            .run { copy(removedPhotos = removedPhotos.plus(url)) }
    }

    /**
     * Drops every queued event equal to the handled one.
     */
    fun eventHandled(event: ProfileDetailsUiEvent) {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value
            .run { copy(events = events.filter { it != event }) }
    }

    /**
     * The name is seeded with the current one, so changesPending stays false until the text
     * actually differs.
     */
    fun enterEditMode(name: String) {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(
            name = name,
            mode = ProfileDetailsMode.Edit
        )
    }

    /**
     * Throws away all pending edits and any name error, and returns to View mode.
     */
    private fun exitEditMode() {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(
            name = null,
            mode = ProfileDetailsMode.View(newProfile),
            removedClips = emptySet(),
            removedPhotos = emptySet(),
            photoUri = null,
            nameError = null
        )
    }

    /**
     * Stores the typed name and clears any earlier name error.
     */
    fun nameChanged(name: String) {
        setInternalNameState(null, name)
    }

    fun saveProfile(name: String) {
        // Empty or whitespace-only names set an error without launching anything. Passing null
        // keeps the previously typed name.
        if (name.isBlank()) {
            setInternalNameState(R.string.profile_details_save_error_empty_name, null)
            return
        }
        viewModelScope.launch {
            savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(isLoading = true)
            try {
                when (internalState.value.mode) {
                    ProfileDetailsMode.Edit -> updateProfile(name)
                    ProfileDetailsMode.Create -> createProfile(name)
                    is ProfileDetailsMode.View -> {
                        // This exception is caught by the generic handler below and surfaces as a
                        // NetworkCallFailed event.
                        throw IllegalStateException("Can not save profile in view mode")
                    }
                }
            } catch (it: CancellationException) {
                // Cancellation is rethrown so that tearing down viewModelScope is not reported as
                // a failed save.
                throw it
            } catch (it: Exception) {
                savedStateHandle[INTERNAL_STATE_KEY] = internalState.value
                    .run { copy(events = events.plus(ProfileDetailsUiEvent.NetworkCallFailed(it, Instant.now().epochSecond))) }
            } finally {
                // Re-reads the current value so any event added in the catch block is kept.
                savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(isLoading = false)
            }
        }
    }

    fun deleteProfile(fromAllLocations: Boolean) {
        // Throws synchronously outside Edit mode, before any state changes.
        check(internalState.value.mode == ProfileDetailsMode.Edit)

        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(isLoading = true)

        viewModelScope.launch {
            // Counts are taken from the current uiState, which already excludes clips and photos
            // marked removed, and are reused for both analytics outcomes.
            val state = uiState.first()
            val savedClips = state.savedClips.size
            val uploadedPhotos = state.uploadedPhotos.size
            try {
                if (fromAllLocations) {
                    // Removes the profile everywhere. The other branch only detaches it from the
                    // current location.
                    profilesRepository.delete(profileId!!)
                } else {
                    removeProfileFromLocation()
                }

                analytics.profileDeleted(savedClips = savedClips, uploadedPhotos = uploadedPhotos)
                savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.run {
                    copy(events = events.plus(ProfileDetailsUiEvent.ProfileDeleted(fromAllLocations)))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                analytics.profileDeletionError(savedClips = savedClips, uploadedPhotos = uploadedPhotos)
                savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.run {
                    copy(
                        events = events.plus(
                            ProfileDetailsUiEvent.ProfileDeleteFailed(
                                exception = e,
                                timestamp = Instant.now().epochSecond,
                                deleteFromEverywhere = fromAllLocations
                            )
                        )
                    )
                }
            } finally {
                savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Reads the profile and the current location, then writes back the location list without that
     * location. For example, locations [A, B] with B current are updated to [A].
     */
    private suspend fun removeProfileFromLocation() {
        checkNotNull(currentProfile(profilesRepository.getAllProfiles().first())) {
            "Could not find current profile"
        }.let { currentProfile ->
            val currentLocationId = locationDetailsFlow
                .first()
                .location
                .locationId

            val currentProfileId = checkNotNull(profileId) { "Profile id should not be null" }

            val updatedLocations = currentProfile.locations.filterNot { it == currentLocationId }

            profilesRepository.update(
                personId = currentProfileId,
                locations = updatedLocations
            )

            return
        }
    }

    /**
     * Builds only the parts that changed. Each of the name, main photo, faces and photos values is
     * null when there is nothing to send for it.
     */
    private suspend fun updateProfile(updatedName: String) {
        val profile = checkNotNull(currentProfile(profilesRepository.getAllProfiles().first())) {
            "Could not find current profile"
        }
        val nameChange = if (profile.name != updatedName) updatedName else null
        val state = internalState.first()
        val updatedImage = state.photoUri?.path
        val urlsToDelete = state.removedClips
        val photosToDelete = state.removedPhotos
        // This is the list of faces to keep, not to delete: faces with an id whose URL is not
        // marked removed. For example, faces f1, f2 and f3 with f2 removed produce [f1, f3].
        val removeClips = if (urlsToDelete.isEmpty()) {
            null
        } else {
            profile.faces
                .filter { face ->
                    val url = face.imgFile?.let { profilesRepository.imageUrl(it) }
                    face.id != null && !urlsToDelete.contains(url)
                }
                .mapNotNull { clip ->
                    clip.id?.let {
                        ProfileFaceUpdate(
                            id = it
                        )
                    }
                }
        }
        // Unlike clips, this holds the ids of the photos marked for deletion.
        val removePhotos = if (photosToDelete.isEmpty()) {
            null
        } else {
            profile.photos
                .filter { photo ->
                    val url = photo.imgFile?.let { profilesRepository.imageUrl(it) }
                    photosToDelete.contains(url)
                }
                .map { photo -> photo.id }
        }

        // Resolves the picked photo's path to the id of a stored clip or photo. It is null when no
        // photo was picked or nothing matches.
        val faceId = updatedImage?.let { findClipIdByPath(profile, it) }

        // With nothing changed, the repository is skipped but edit mode is still left.
        if (nameChange != null || faceId != null || removeClips != null || removePhotos != null) {
            try {
                profilesRepository.update(
                    personId = profileId!!,
                    name = nameChange,
                    mainPhoto = faceId,
                    faces = removeClips,
                    photosToDelete = removePhotos
                )
                analytics.profileEdited(
                    clipRemoved = urlsToDelete.isNotEmpty(),
                    photoRemoved = photosToDelete.isNotEmpty(),
                    nameChanged = nameChange != null,
                    mainPhotoChanged = updatedImage != null
                )
                // A selfie-removal event fires only when at least one marked photo matched a
                // stored photo.
                if (removePhotos?.isNotEmpty() == true) {
                    analytics.profileFaceRemoved(OutdoorMonitoringAnalytics.Type.UploadSelfie, null)
                }
                if (urlsToDelete.isNotEmpty()) {
                    analytics.profileFaceRemoved(OutdoorMonitoringAnalytics.Type.Clip, null)
                }
            } catch (it: Exception) {
                if (it !is CancellationException) {
                    analytics.profileEditError(
                        clipRemoved = urlsToDelete.isNotEmpty(),
                        photoRemoved = photosToDelete.isNotEmpty(),
                        nameChanged = nameChange != null,
                        mainPhotoChanged = updatedImage != null
                    )
                }
                // Rethrown so saveProfile adds a failure event. exitEditMode is skipped, so the
                // pending edits are kept.
                throw it
            }
        }
        exitEditMode()
    }

    private suspend fun createProfile(updatedName: String) {
        val event = try {
            // The face id argument becomes a one-element list, or an empty list when absent.
            val profileFaces = faceId?.let(::listOf).orEmpty()
            profilesRepository.create(updatedName, eventId, profileFaces)
        } catch (e: Exception) {
            if (e !is CancellationException) {
                analytics.profileCreationError(suggested = false)
            }
            throw e
        }
        analytics.profileCreated(suggested = false)
        // Storing the id makes uiState switch to the view/edit pipeline for the created profile.
        savedStateHandle["profileId"] = event.personId
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.let {
            it.copy(
                events = it.events.plus(
                    ProfileDetailsUiEvent.ProfileCreated(
                        profileId = event.personId!!,
                        faceCount = event.faces.size
                    )
                )
            )
        }
        // Returns to View mode with newProfile taken from the "profileCreated" argument.
        exitEditMode()
    }

    /**
     * Null when profileId is unset or the id is not in the list.
     */
    private fun currentProfile(all: List<Profile>) = all.firstOrNull { it.personId == profileId }

    /**
     * A name only counts when set and different. For example, stored "Ann" with pending "Ann"
     * gives no change, while "Anna" gives a pending change. Any clip or photo removal counts on
     * its own.
     */
    private fun changesPending(
        internalState: InternalState,
        profileImage: Uri?,
        name: String?
    ): Boolean {
        val removedClipsChanges = internalState.removedClips.isNotEmpty() ||
            internalState.removedPhotos.isNotEmpty()
        val profileImageChanges = internalState.photoUri != null &&
            internalState.photoUri != profileImage
        val nameChanges = internalState.name != null &&
            internalState.name != name
        return removedClipsChanges || profileImageChanges || nameChanges
    }

    /**
     * A null name keeps the stored one. The error is always replaced, so a null error clears it.
     */
    private fun setInternalNameState(@StringRes nameError: Int?, name: String?) {
        savedStateHandle[INTERNAL_STATE_KEY] = internalState.value.run {
            copy(name = name ?: this.name, nameError = nameError)
        }
    }

    // A matching clip wins even without an id; photos are only searched when no clip matches.
    private fun findClipIdByPath(profile: Profile, path: String): String? {
        // The match is by substring, so a local path ending in face1.jpg matches an imgFile of
        // "face1.jpg". The first match wins.
        val face = profile.faces.firstOrNull { face ->
            face.imgFile?.let { path.contains(it) } == true
        }
        if (face != null) {
            return face.id
        }
        return profile.photos.firstOrNull { photo ->
            photo.imgFile?.let { path.contains(it) } == true
        }?.id
    }

    @Suppress("MagicNumber")
    private fun profileViewedAnalytics(uiState: ProfileDetailsUiState) {
        // Fires only for a loaded, existing profile with no pending edits.
        if (!uiState.isLoading && uiState.profileId != null && !uiState.changesPending) {
            // The key combines id, clip count and photo count, for example "p1:3:2". Because it is
            // kept in saved state, rotation or repeated emissions do not send the event again,
            // while a change in either count sends it once more.
            val analyticsKey = listOf(
                uiState.profileId,
                uiState.savedClips.size,
                uiState.uploadedPhotos.size
            ).joinToString(":")
            if (savedStateHandle.get<String>(PROFILE_VIEWED_ANALYTICS_KEY) != analyticsKey) {
                analytics.profileViewed(
                    savedClips = uiState.savedClips.size,
                    uploadedPhotos = uiState.uploadedPhotos.size
                )
                savedStateHandle[PROFILE_VIEWED_ANALYTICS_KEY] = analyticsKey
            }
        }
    }

    /**
     * Parcelable so it can live in SavedStateHandle. HttpUrlParceler writes the HttpUrl entries of
     * the removal sets.
     */
    @Parcelize
    @TypeParceler<HttpUrl, HttpUrlParceler>()
    @Suppress("LongParameterList")
    private data class InternalState(
        val isLoading: Boolean = false,
        val name: String? = null,
        val mode: ProfileDetailsMode = ProfileDetailsMode.View(),
        val removedClips: Set<HttpUrl> = emptySet(),
        val removedPhotos: Set<HttpUrl> = emptySet(),
        val events: List<ProfileDetailsUiEvent> = emptyList(),
        val photoUri: Uri? = null,
        val nameError: Int? = null
    ) : Parcelable

    companion object {
        /**
         * Saved-state keys, kept separate from the navigation argument keys read above.
         */
        private const val INTERNAL_STATE_KEY = "internal-state"
        private const val PROFILE_VIEWED_ANALYTICS_KEY = "profile-viewed-analytics"
        const val MAX_PHOTO_UPLOAD_DEFAULT = 5
        const val MAX_NAME_LENGTH = 32
    }
}
