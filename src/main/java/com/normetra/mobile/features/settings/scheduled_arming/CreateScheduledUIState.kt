/*
 * Create-screen state: a loading flag plus one-shot events not yet consumed.
 */
package com.normetra.mobile.features.settings.scheduled_arming

data class CreateScheduledUIState(
    val isLoading: Boolean = false,
    val pendingEvents: List<CreateScheduleUiEvent> = emptyList(),
)
