/*
 * Holds the immutable state of the video quality screen: the offered resolutions, the current
 * choice, a loading flag and the outcome of the last update. Each copyCompat overload wraps copy,
 * so every change returns a new instance.
 */
package com.normetra.mobile.features.speed_test.video_quality

import com.normetra.mobile.network.common.enums.SsCameraResolution

data class ReduceVideoQualityUiState(
    val supportedResolutions: List<SsCameraResolution>,
    val selectedResolution: SsCameraResolution,
    val isLoading: Boolean = false,
    val resolutionUpdateResult: ResolutionUpdateResult = ResolutionUpdateResult.Idle
) {
    fun copyCompat(isLoading: Boolean): ReduceVideoQualityUiState =
        copy(isLoading = isLoading)

    fun copyCompat(isLoading: Boolean, result: ResolutionUpdateResult): ReduceVideoQualityUiState =
        copy(isLoading = isLoading, resolutionUpdateResult = result)

    /**
     * Only this overload replaces selectedResolution; the other two keep the current one.
     */
    fun copyCompat(
        isLoading: Boolean,
        selectedResolution: SsCameraResolution,
        result: ResolutionUpdateResult
    ): ReduceVideoQualityUiState =
        copy(selectedResolution = selectedResolution, isLoading = isLoading, resolutionUpdateResult = result)
}
