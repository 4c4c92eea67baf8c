/*
 * Lifecycle effect result that marks the video view model as not resumed when the screen pauses or
 * the effect leaves composition.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class EventVideoPauseOrDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: EventVideoViewModel,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.isResumed = false
    }
}
