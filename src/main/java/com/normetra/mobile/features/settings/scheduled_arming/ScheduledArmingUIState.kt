/*
 * Screen state: a loading flag plus the UI events still waiting to be handled.
 */
package com.normetra.mobile.features.settings.scheduled_arming

data class ScheduledArmingUIState(
    val isLoading: Boolean,
    val pendingEvents: List<ScheduledArmingUiEvent> = emptyList(),
)
