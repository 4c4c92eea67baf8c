package com.normetra.mobile.features.automations.viewmodels

/**
 * @property isLoading Indicates if data is being loaded.
 * @property schedulesPaused Indicates if scheduled vacation mode is enabled with an existing schedule.
 */
data class AutomationsListUIState(
    val isLoading: Boolean = false,
    val schedulesPaused: Boolean = false,
    val automationListData: AutomationListData,
    val uiEvents: List<AutomationsListUIEvent> = emptyList()
)
