/*
 * Defines the closed set of one-off UI events for the outdoor camera limit screen, so a `when`
 * over them can be exhaustive. Most are bare objects that only signal a state. A few carry data: a
 * survey intercept with an optional callback, Contentful strings, or a camera name.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept

internal sealed class OutdoorCameraLimitUiEvent {
    data class ShowSurvey(
        val intercept: FeedbackIntercept,
        val onInterceptPassed: (() -> Unit)? = null
    ) : OutdoorCameraLimitUiEvent()
    data class UpdatedSettings(val contentfulStrings: OutdoorCameraLimitsContentfulString) : OutdoorCameraLimitUiEvent()
    data object Failure : OutdoorCameraLimitUiEvent()
    data object ExitScreen : OutdoorCameraLimitUiEvent()
    data object CheckingRequirements : OutdoorCameraLimitUiEvent()
    data object Saving : OutdoorCameraLimitUiEvent()
    data object SaveComplete : OutdoorCameraLimitUiEvent()
    data object SaveFailure : OutdoorCameraLimitUiEvent()
    data class CameraUnpluggedRecommendation(val contentfulStrings: OutdoorCameraLimitsContentfulString) : OutdoorCameraLimitUiEvent()
    data object CameraLimitReached : OutdoorCameraLimitUiEvent()
    data class CameraUnplugged(val cameraName: String) : OutdoorCameraLimitUiEvent()
    data object CameraPluggedIn : OutdoorCameraLimitUiEvent()
    data object ShowAiQaScreen : OutdoorCameraLimitUiEvent()
}
