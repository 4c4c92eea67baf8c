/*
 * Recorded-list states: a list of events, an empty state carrying the camera name, or a further
 * event list in OnMoreRecordedEvents.
 */
package com.normetra.mobile.features.media.video.recorded_history

sealed class RecordedEventListUiState {
    data class RecordedEvents(val events: List<RecordedEventListItem>) : RecordedEventListUiState()
    data class NoRecordedEvents(val cameraName: String) : RecordedEventListUiState()
    data class OnMoreRecordedEvents(val events: List<RecordedEventListItem>) : RecordedEventListUiState()
}
