/*
 * Holds the recorded player's immutable UI state; the defaults describe an idle player at time
 * zero with no detection events.
 */
package com.normetra.mobile.features.media.video.recorded_player

internal data class LocalState(
    val isBusy: Boolean = false,
    val elapsedTime: Float = 0.0f,
    val isViewingDetectionTab: Boolean = false,
    val autoScrollDisabled: Boolean = false,
    val uiEvents: List<RecordedEventAiDetectionListUiEvent> = emptyList(),
)
