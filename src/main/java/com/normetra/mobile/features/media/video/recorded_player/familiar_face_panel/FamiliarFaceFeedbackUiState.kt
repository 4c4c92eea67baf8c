/*
 * Immutable snapshot of the panel: the queue of face detections to rate, the index on screen, the
 * queue length from the first load, profiles offered for reassignment, the current step and the
 * reason picker.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import com.normetra.mobile.features.media.video.recorded_player.PcsMetadataDetection
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile

data class FamiliarFaceFeedbackUiState(
    val faces: List<PcsMetadataDetection.Faces> = emptyList(),
    val clipIndex: Int = 0,
    val totalInitialClips: Int = 0,
    val familiarProfiles: List<Profile> = emptyList(),
    val currentStep: FamiliarFacesFeedbackStep = FamiliarFacesFeedbackStep.Prompt,
    val reasons: FamiliarFaceFeedbackReasonSelection = FamiliarFaceFeedbackReasonSelection(),
)
