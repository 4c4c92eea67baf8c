/*
 * Screen state: whether a schedule is being created, plus events not yet handled.
 */
package com.normetra.mobile.features.arming_converter.viewmodels

data class ArmingReminderConverterUIState(
    val isCreatingSchedule: Boolean = false,
    val pendingEvents: List<ArmingReminderConverterUiEvent> = emptyList()
)
