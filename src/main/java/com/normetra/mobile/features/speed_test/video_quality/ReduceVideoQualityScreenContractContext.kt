package com.normetra.mobile.features.speed_test.video_quality

import com.normetra.mobile.network.common.enums.SsCameraResolution

/**
 * Preview data for [ReduceVideoQualityScreen]: every resolution is offered and the first one is
 * selected.
 */
internal class ReduceVideoQualityScreenContractContext {
    val uiState = ReduceVideoQualityUiState(
        supportedResolutions = SsCameraResolution.values().toList(),
        selectedResolution = SsCameraResolution.values().first(),
    )
}
