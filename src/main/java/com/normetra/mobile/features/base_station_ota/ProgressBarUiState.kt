package com.normetra.mobile.features.base_station_ota

/**
 * Either a real fraction of progress or a timer-driven animation.
 */
sealed class ProgressBarUiState {
    /**
     * An update to show the current progress of a bar.
     */
    data class Update(val progress: Float) : ProgressBarUiState()

    /**
     * Indicates that a progress bar with no real progress should be animated with a timer.
     */
    data object Timed : ProgressBarUiState()
}
