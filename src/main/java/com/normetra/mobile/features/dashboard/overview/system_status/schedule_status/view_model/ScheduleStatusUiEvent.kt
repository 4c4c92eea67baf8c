/*
 * Single UI event: a request to navigate to the automations screen.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model

sealed class ScheduleStatusUiEvent {
    data object NavigateToAutomationsScreen : ScheduleStatusUiEvent()
}
