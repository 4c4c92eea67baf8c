/*
 * Describes the outcome of a resolution change as Idle, Success or Failure.
 */
package com.normetra.mobile.features.speed_test.video_quality

import com.normetra.mobile.network.common.enums.SsCameraResolution

sealed class ResolutionUpdateResult {
    object Idle : ResolutionUpdateResult()
    /**
     * Failure carries the resolution that was tried.
     */
    data class Failure(val attemptedResolution: SsCameraResolution) : ResolutionUpdateResult()
    object Success : ResolutionUpdateResult()
}
