/*
 * Immutable snapshot of the automation editing screen: only updateType and locationName lack
 * defaults, so every construction must pass them, while the three progress flags start false.
 */
package com.normetra.mobile.features.automations.viewmodels

data class UpdateAutomationsUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isDeleting: Boolean = false,
    val updateType: UpdateAutomationType,
    val automationData: UpdateAutomationData = UpdateAutomationData(),
    val automationConflictData: AutomationConflictData = AutomationConflictData(),
    val locationName: String,
    val uiEvents: List<UpdateAutomationsUiEvent> = emptyList()
)
