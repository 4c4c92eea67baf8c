/*
 * Screen state that carries the queued events the view has not handled yet.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model

data class OdmonEnrollmentPromptUiState(val events: List<OdmonEnrollmentPromptUiEvent> = listOf())
