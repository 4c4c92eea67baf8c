package com.normetra.mobile.features.media.video.live_player

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.data.models.local.enums.ParentActivityType
import kotlinx.serialization.Serializable

/**
 * Type-safe Navigation Route for Camera Live Viewer
 *
 * @property cameraUuid The unique identifier for the camera to display
 */

@Serializable
internal data class CameraLiveViewerRoute(
    val cameraUuid: String,
    val locationId: String? = null,
    val parentActivityType: ParentActivityType? = null,
) : NavKey
