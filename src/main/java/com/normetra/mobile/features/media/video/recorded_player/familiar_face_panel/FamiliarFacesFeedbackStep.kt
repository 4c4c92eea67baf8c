package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

/**
 * The steps of the feedback flow, from Prompt to Finished.
 */
sealed class FamiliarFacesFeedbackStep {
    data object Prompt : FamiliarFacesFeedbackStep()
    data object Reasons : FamiliarFacesFeedbackStep()
    data object AssignCorrectFace : FamiliarFacesFeedbackStep()
    data object Finished : FamiliarFacesFeedbackStep()
}
