package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/**
 * Remembers a [CameraRecordedTabState] and returns its tabs,
 * reloading them whenever [detectionUiState] changes.
 */
@Composable
fun rememberCameraRecordedTabs(
    detectionUiState: RecordedEventAiDetectionListUiState,
) = remember {
    // Created once per composition and kept across recompositions, so a new detection state
    // reloads tabs in place rather than building a new holder.
    CameraRecordedTabState()
}.also {
    // Load the tabs only when the detection state is updated
    LaunchedEffect(detectionUiState) {
        // The effect restarts on each new detectionUiState; an equal value does not relaunch it.
        it.loadTabs(
            detectionUiState.selectedEvent,
            detectionUiState.detections.isNotEmpty(),
            detectionUiState.userIsLocationOwner,
            detectionUiState.showSampleAgentResponse,
        )
    }
}.tabs
