package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

private suspend fun scrollToEndAndMarkScrolled(
    scrollState: ScrollState,
    hasScrolled: MutableState<Boolean>,
) {
    // The flag is set only after the animation finishes, so cancelling the coroutine mid-scroll
    // leaves it false.
    scrollState.animateScrollTo(scrollState.maxValue)
    hasScrolled.value = true

}
