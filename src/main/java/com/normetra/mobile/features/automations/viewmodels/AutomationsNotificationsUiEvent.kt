/*
 * Lists the events the view model queues in its UI state until eventHandled removes them.
 */
package com.normetra.mobile.features.automations.viewmodels

sealed class AutomationsNotificationsUiEvent {
    data class NotificationsHandled(val destination: AutomationNotificationDestination) :
        AutomationsNotificationsUiEvent()
}
