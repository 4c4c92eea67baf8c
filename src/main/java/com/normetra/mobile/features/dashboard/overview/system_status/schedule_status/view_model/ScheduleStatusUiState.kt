/*
 * Pairs a status with a list of UI events; starts in Loading with no events.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model

data class ScheduleStatusUiState(
    val state: ScheduleStatusState = ScheduleStatusState.DoNotShowScheduleStatus.Loading,
    val events: List<ScheduleStatusUiEvent> = emptyList(),
)
