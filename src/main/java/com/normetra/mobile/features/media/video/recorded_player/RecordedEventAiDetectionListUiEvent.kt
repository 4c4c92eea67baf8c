/*
 * Defines the one-off events a recorded-event detection list can report: a familiar-face feedback
 * prompt, a wrapped error, and the results of profile face or creation actions.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile

sealed interface RecordedEventAiDetectionListUiEvent {
    data object ShowFamiliarFaceFeedback : RecordedEventAiDetectionListUiEvent
    data class GenericError(val cause: Throwable) : RecordedEventAiDetectionListUiEvent
    /**
     * Carries only a name, while ProfileCreated holds the whole Profile.
     */
    data class ProfileFaceAdded(val name: String) : RecordedEventAiDetectionListUiEvent
    data class ProfileFaceRemoved(val name: String) : RecordedEventAiDetectionListUiEvent
    data class ProfileCreated(val profile: Profile) : RecordedEventAiDetectionListUiEvent
}
