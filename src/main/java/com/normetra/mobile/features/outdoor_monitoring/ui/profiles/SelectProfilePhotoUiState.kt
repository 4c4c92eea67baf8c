/*
 * Holds screen state for choosing a profile photo: clip and photo URLs, the selected clip, a
 * selfie flag and an upload cap.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import okhttp3.HttpUrl

data class SelectProfilePhotoUiState(
    val clips: List<HttpUrl> = emptyList(),
    val photos: List<HttpUrl> = emptyList(),
    val photoUploadLimit: Int = 5,

    val selectedClip: HttpUrl? = null,
    val showSelfieFeature: Boolean = false,
) {
    /**
     * Computed once per instance, and copy() computes it again. For example, 5 photos with a limit
     * of 5 gives false.
     */
    val canUploadMorePhotos: Boolean = photos.size < photoUploadLimit
}
