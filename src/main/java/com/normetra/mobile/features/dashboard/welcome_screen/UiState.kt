/*
 * Two UI states both carry a WelcomeState, and Loaded adds texts, a checkpoint list and two flags.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import com.normetra.mobile.core.models.CharSequenceHolder

sealed class UiState(
    val state: WelcomeState,
) {
    class Loading(
        state: WelcomeState,
    ) : UiState(state)

    /**
     * Not a data class, so two instances with equal contents compare unequal.
     */
    class Loaded(
        val headline: CharSequenceHolder,
        val primaryButton: CharSequenceHolder,
        val checkpoints: List<SetupCheckpoint>,
        val showBlueForceField: Boolean,
        val isProcessing: Boolean,
        state: WelcomeState,
    ) : UiState(state)
}
