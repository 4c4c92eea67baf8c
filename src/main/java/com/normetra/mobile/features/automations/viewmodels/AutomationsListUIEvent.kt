/*
 * List events: an empty result, an error carrying its Exception, or a widget refresh request.
 */
package com.normetra.mobile.features.automations.viewmodels

sealed class AutomationsListUIEvent {

    data object NoAutomations : AutomationsListUIEvent()

    data class Error(val e: Exception) : AutomationsListUIEvent()

    data object RefreshSystemStateWidgets : AutomationsListUIEvent()
}
