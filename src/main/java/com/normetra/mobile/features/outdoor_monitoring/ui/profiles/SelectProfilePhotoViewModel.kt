/*
 * Builds the photo-picker screen state for one profile by combining three inputs: the profile
 * looked up in the repository, a selection kept in the SavedStateHandle under "currentPhoto", and
 * an upload-limit flow. onClipSelected stores the selection URL-encoded, and selectedClip decodes
 * it. Writing that key re-emits uiState, and the selection lasts as long as the saved state does.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.outdoor_monitoring.data.ext.image
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class SelectProfilePhotoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val profilesRepository: ProfilesRepository,
    photoUploadLimitFlow: Flow<Int>,
    /** Determines whether to show the Selfie option. */
    private val showSelfieFeature: Boolean,
) : ViewModel() {
    /**
     * Construction fails with IllegalArgumentException when the saved state has no "profileId".
     */
    internal val profileId = requireNotNull(savedStateHandle.get<String?>("profileId")) { "profileId not provided" }

    /** Returns the image that might have been selected in the past or null if this is our first time selecting an image */
    private val selectedClip: Flow<HttpUrl?> = savedStateHandle.getStateFlow<String?>("currentPhoto", null)
        .map {
            if (it != null) {
                try {
                    // Reverses the URL encoding that onClipSelected applies before storing.
                    URLDecoder.decode(it, StandardCharsets.UTF_8.toString()).toHttpUrl()
                } catch (ex: UnsupportedEncodingException) {
                    Timber.w(ex, "Invalid currentPhoto argument")
                    null
                }
            } else {
                null
            }
        }

    /**
     * combine emits only after all three flows have emitted once, so collectors see the empty
     * default state until then; WhileSubscribed stops upstream collection when nobody observes.
     */
    val uiState: StateFlow<SelectProfilePhotoUiState> = combine(
        profileFlow(),
        selectedClip,
        photoUploadLimitFlow,
    ) { profile, currentlySelectedImage, imagesPerFace ->
        SelectProfilePhotoUiState(
            clips = profile?.faces.orEmpty().mapNotNull { it.imgFile }.map(::resolveImagePath).distinct(),
            photos = profile?.photos.orEmpty().mapNotNull { it.imgFile }.map(::resolveImagePath).distinct(),
            photoUploadLimit = imagesPerFace,
            // Without an explicit selection, fall back to the profile's own image
            selectedClip = currentlySelectedImage ?: profile?.image()?.let { resolveImagePath(it) },
            showSelfieFeature = showSelfieFeature,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SelectProfilePhotoUiState())

    fun onClipSelected(url: HttpUrl) {
        // Writing this key updates the getStateFlow behind selectedClip, which pushes a new
        // uiState.
        savedStateHandle["currentPhoto"] = URLEncoder.encode(url.toString(), StandardCharsets.UTF_8.toString())
    }

    /**
     * Yields null when no profile's personId matches, leaving clips and photos empty.
     */
    private fun profileFlow(): Flow<Profile?> = profilesRepository.getAllProfiles().map { allProfiles ->
        allProfiles.firstOrNull { it.personId == profileId }
    }

    private fun resolveImagePath(imgFile: String): HttpUrl = profilesRepository.imageUrl(imgFile)
}
