/*
 * Serializable per-camera data carried inside the widget UI state for rendering.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

@Serializable
data class CameraUiModel(
    val uuid: String,
    val name: String,
    val sid: String,
    @DrawableRes val placeholder: Int,
    val thumbnailPath: String?,
    val thumbnailLastModified: Long,
    val json: String,
    val isMist: Boolean,
) {
    /**
     * True whenever a cache path exists, even if the file itself is missing.
     */
    val hasThumb: Boolean = thumbnailPath != null
}
