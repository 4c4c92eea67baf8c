/*
 * Holds everything needed to open one recorded event. It is serializable as a NavKey, and the two
 * optional fields default to null.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class CameraRecordedEventRoute(
    val cameraUuid: String,
    val eventId: Long,
    val launchSource: RecordedClipLaunchSource,
    val isUsingFilteredList: Boolean? = null,
    val scrollToPosition: Int? = null
) : NavKey
