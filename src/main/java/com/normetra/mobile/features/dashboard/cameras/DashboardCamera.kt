/*
 * Holds what the dashboard needs to show one camera: identity, model, status, privacy shutter
 * state, images, connection strength and an optional banner.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.ui.graphics.ImageBitmap
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Fields without defaults must be passed, and the nullable outlineIcon and productImage still need
 * an explicit value, even null; the defaults mean no recordings loading, unknown battery support,
 * recording allowed, and no thumbnail or banner.
 */
data class DashboardCamera(
    val uuid: String,
    val name: String,
    val planName: CharSequenceHolder? = null,
    val model: PbCameraModel,
    val status: DashboardCameraStatus,
    val isLoadingRecordings: Boolean = false,
    val isBatterySupported: Boolean? = null,
    val aspectRatio: Float,
    val privacyShutterState: PrivacyShutterState,
    val lgpIndicationAvailable: Boolean = false,
    val liveStreamMonitored: Boolean = false,
    val outlineIcon: ImageResource?,
    val productImage: ImageResource?,
    val connectionStrength: CameraConnectionStrength? = null,
    val thumbnail: ImageBitmap? = null,
    val bannerInfo: BannerInfo? = null,
    val isRecordingAllowed: Boolean = true,
)
