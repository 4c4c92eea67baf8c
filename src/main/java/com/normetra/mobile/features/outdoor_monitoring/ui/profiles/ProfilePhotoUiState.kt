/*
 * Immutable state for the profile photo screen, holding the photo URI, the face-detection result,
 * the chosen face index and the queued events.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.net.Uri
import com.google.mlkit.vision.face.Face

internal data class ProfilePhotoUiState(
    val loading: Boolean = true,
    val photoUri: Uri,
    val result: ProfilePhotoMlKitProcessorResult? = null,
    val selectedFaceIndex: Int = -1,
    val events: List<ProfilePhotoUiEvent> = emptyList(),
    val uploadEnabled: Boolean = false,
) {
    /**
     * Throws if result is null or selectedFaceIndex is out of range, including the default -1, so
     * read it only after a result exists and a face is chosen.
     */
    val selectedFace: Face
        get() = result!!.faces[selectedFaceIndex].first
}
