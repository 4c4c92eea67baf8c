/*
 * One-shot actions the prompt's view model queues for its screen to handle.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model

sealed class OdmonEnrollmentPromptUiEvent {
    data object EnrollCamerasClicked : OdmonEnrollmentPromptUiEvent()
}
