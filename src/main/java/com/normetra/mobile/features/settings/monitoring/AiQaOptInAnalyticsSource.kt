package com.normetra.mobile.features.settings.monitoring

import android.os.Parcelable
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.parcelize.Parcelize

/**
 * Where the AI / QA opt-in screen was opened from; its [name] is sent with every opt-in analytics
 * event, and a setup source also carries the camera model being set up.
 */
sealed class AiQaOptInAnalyticsSource(val name: String) : Parcelable {

    @Parcelize
    data object Unknown : AiQaOptInAnalyticsSource("unknown")

    @Parcelize
    data class Setup(val cameraModel: PbCameraModel) : AiQaOptInAnalyticsSource("setup")

    @Parcelize
    data object IntruderIntervention : AiQaOptInAnalyticsSource("intruder_intervention")

    @Parcelize
    data object VideoVerification : AiQaOptInAnalyticsSource("video_verification")

    @Parcelize
    data object CameraSettings : AiQaOptInAnalyticsSource("camera_settings")

    @Parcelize
    data object FamiliarFaces : AiQaOptInAnalyticsSource("familiar_faces")
}
