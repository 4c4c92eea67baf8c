/*
 * Models a recorded-camera info screen as either not ready or ready, with the ready state carrying
 * a detection view model, fragment manager and click callbacks.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event

sealed interface CameraRecordingsInfoUiState {
    /**
     * Carries no data, so consumers must handle it without any Initialized fields.
     */
    data object NotInitialized : CameraRecordingsInfoUiState

    /**
     * Only the banner, tooltip and feature flags have defaults; startAtAgentResponse must always
     * be passed, and getArgs yields the Bundle only when invoked.
     */
    data class Initialized(
        val detectionViewModel: RecordedEventAiDetectionListViewModel,
        val fragmentManager: FragmentManager,
        val getArgs: () -> Bundle,
        val onClipClick: (Event, PcsTrackedObject) -> Unit,
        val onCreateNewProfile: (Event, PcsTrackedObject) -> Unit,
        val onViewProfile: (Profile) -> Unit,
        val onKebabMenuClicked: () -> Unit,
        val isRecordingManagerFeatureAvailable: Boolean = false,
        val videoRemovedBanner: String? = null,
        val showOnboardingTooltip: Boolean = false,
        val startAtAgentResponse: Boolean
    ) : CameraRecordingsInfoUiState
}
