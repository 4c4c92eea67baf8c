/*
 * Holds the immutable screen state; uiEvents keeps queued events in the order they were added
 * until eventHandled removes the equal ones.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType

data class AutomationsNotificationsUiState(
    val automationType: AutomationType,
    val reminderId: String? = null,
    val uiEvents: List<AutomationsNotificationsUiEvent> = emptyList(),
)
