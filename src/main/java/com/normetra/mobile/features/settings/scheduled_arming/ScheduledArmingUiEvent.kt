/*
 * Outcomes of a scheduled-arming load, which the view model queues for the UI.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse

sealed class ScheduledArmingUiEvent {
    object OnSystemNotificationDisabled : ScheduledArmingUiEvent()
    /**
     * These are plain classes, so they compare by reference. onUiEventHandled removes only the
     * same instance.
     */
    class OnScheduledEventListAvailable(val scheduledEvents: List<ReminderResponse>) :
        ScheduledArmingUiEvent()

    object OnScheduledArmingEmptyList : ScheduledArmingUiEvent()
    class OnGetScheduledEventFailed(val exception: Exception) : ScheduledArmingUiEvent()
}
