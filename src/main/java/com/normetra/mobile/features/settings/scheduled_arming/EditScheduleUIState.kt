/*
 * Edit-screen state: whether saving is enabled, the running EditAction, and queued one-shot events
 * awaiting handling.
 */
package com.normetra.mobile.features.settings.scheduled_arming

data class EditScheduleUIState(
    val isSaveButtonEnabled: Boolean = false,
    val currentAction: EditAction = EditAction.IDLE,
    val pendingEvents: List<EditScheduleUiEvent> = emptyList(),
)
