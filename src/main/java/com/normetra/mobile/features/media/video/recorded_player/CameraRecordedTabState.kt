/*
 * Decides which tabs the recorded-event screen shows. A composable remembers one
 * CameraRecordedTabState and, whenever the detection UI state changes, passes in the selected
 * event, whether detections exist, ownership and the sample flag. loadTabs rebuilds the list and
 * writes it to the snapshot list only when it differs, and History always comes last.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isMonitored
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.services.socketlink.Event
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

internal class CameraRecordedTabState {
    /**
     * Starts with History alone so the screen has a tab before the first load runs.
     */
    val tabs: SnapshotStateList<TabTypes> = mutableStateListOf<TabTypes>(TabTypes.History)

    fun loadTabs(
        selectedEvent: Event?,
        hasValidDetections: Boolean,
        isLocationOwner: Boolean,
        showSampleAgentResponse: Boolean
    ) {
        val isPcsEvent = selectedEvent?.pcsMetadata != null
        val isMonitored = selectedEvent?.pcsMetadata?.isMonitored().isTrue()

        val newTabs = getTab(
            isPcsEvent = isPcsEvent,
            hasValidDetections = hasValidDetections,
            isMonitored = isMonitored,
            isLocationOwner = isLocationOwner,
            showSampleAgentResponse = showSampleAgentResponse
        )

        // Skipping an identical list avoids a clear-and-refill that would notify state readers for
        // no real change.
        if (newTabs != tabs) {
            tabs.clear()
            tabs.addAll(newTabs)
        }
    }

    private fun getTab(
        isPcsEvent: Boolean,
        hasValidDetections: Boolean,
        isMonitored: Boolean,
        isLocationOwner: Boolean,
        showSampleAgentResponse: Boolean
    ) = buildList {
        // For example, a PCS event with detections, owned but not monitored and with the sample
        // flag off, gives [Detection, History]; a non-PCS event always gives [History].
        if (isPcsEvent) {
            if (hasValidDetections) {
                add(TabTypes.Detection)
            }

            if ((isMonitored || showSampleAgentResponse) && isLocationOwner) {
                add(TabTypes.AgentResponse)
            }
        }
        add(TabTypes.History)
    }
}

/**
 * Remembers a [CameraRecordedTabState] and returns its tabs,
 * reloading them whenever [detectionUiState] changes.
 */
@Composable
fun rememberCameraRecordedTabs(
    detectionUiState: RecordedEventAiDetectionListUiState,
) = remember {
    CameraRecordedTabState()
}.also {
    // Load the tabs only when the detection state is updated
    LaunchedEffect(detectionUiState) {
        it.loadTabs(
            detectionUiState.selectedEvent,
            detectionUiState.detections.isNotEmpty(),
            detectionUiState.userIsLocationOwner,
            detectionUiState.showSampleAgentResponse,
        )
    }
}.tabs
