/*
 * Models which variant of the no-system screen to show: setup that is not yet activated, setup
 * that can be resumed, or an account without a base station.
 */
package com.normetra.mobile.features.dashboard.overview.no_system

sealed class NoSystemUiState {
    object NotActivatedSetup : NoSystemUiState()

    object ResumeSetup : NoSystemUiState()

    /**
     * By default, cameras are shown and setup goes to BSSetup.
     */
    data class NoBaseStation(
        val showCameras: Boolean = true,
        val launchTarget: SystemSetupTarget = SystemSetupTarget.BSSetup,
    ) : NoSystemUiState()
}
