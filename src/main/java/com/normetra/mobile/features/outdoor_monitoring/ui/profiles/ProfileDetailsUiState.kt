/*
 * Immutable state for the profile details screen, holding media URL lists, flags, queued events
 * and a derived upload allowance.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.net.Uri
import okhttp3.HttpUrl

data class ProfileDetailsUiState(
    val profileId: String? = null,
    val name: String = "",
    val profileImage: Uri? = null,
    val savedClips: List<HttpUrl> = emptyList(),
    val uploadedPhotos: List<HttpUrl> = emptyList(),
    val isLoading: Boolean = false,
    val mode: ProfileDetailsMode = ProfileDetailsMode.View(),
    val changesPending: Boolean = false,
    val isNewUser: Boolean = false,
    val isSingleLocationProfile: Boolean = false,
    val location: String = "",
    val nameError: Int? = null,
    val photoUploadLimit: Int = 5,
    val isOnboarding: Boolean = false,
    val events: List<ProfileDetailsUiEvent> = listOf(),
) {
    /**
     * Computed once at construction, so copy() recalculates it; with the default limit 5, four
     * photos give true, five give false.
     */
    val canUploadMorePhotos: Boolean = uploadedPhotos.size < photoUploadLimit
}
