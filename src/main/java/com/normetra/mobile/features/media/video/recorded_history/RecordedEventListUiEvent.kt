/*
 * One-off list signals: toggle the loader's visibility, or report that no more recorded events
 * exist.
 */
package com.normetra.mobile.features.media.video.recorded_history

sealed class RecordedEventListUiEvent {
    data class UpdateLoaderVisibility(val isLoaderVisible: Boolean) : RecordedEventListUiEvent()

    object NoMoreRecordedEvents : RecordedEventListUiEvent()
}
