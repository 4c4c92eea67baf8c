/*
 * Backs the automations notification-permission screen, which reads uiState and reports when the
 * screen is viewed, when a permission result arrives and when the prompt is bypassed. A granted
 * permission and a bypass each queue a NotificationsHandled event carrying the input's fixed
 * destination. eventHandled removes an event once it is consumed.
 */
package com.normetra.mobile.features.automations.viewmodels

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.features.automations.enums.AutomationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AutomationsNotificationsViewModel(
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val sharedPreferences: SharedPreferences,
    input: AutomationsNotificationsInput,
) : ViewModel() {

    private val automationType = input.automationType
    private val destination = input.destination

    private val _uiState = MutableStateFlow(
        AutomationsNotificationsUiState(
            automationType = automationType,
            reminderId = input.reminderId
        )
    )

    val uiState: StateFlow<AutomationsNotificationsUiState> = _uiState

    fun notificationsScreenViewed() {
        // Remember that the notification permission prompt was shown for scheduled arming
        if (automationType == AutomationType.ScheduledArming) {
            // The androidx edit extension applies the change asynchronously by default, without
            // waiting for it to reach disk.
            sharedPreferences.edit {
                putBoolean(
                    "push_notification_permissions_automations_shown",
                    true
                )
            }
        }
    }

    fun handlePermissionResult() {
        // If notifications are still disabled after the permission result, no event is queued, so
        // the screen does not move on.
        if (pushNotificationsRepository.isSystemNotificationEnabled) {
            updateState {
                it.copy(
                    uiEvents = it.uiEvents + AutomationsNotificationsUiEvent.NotificationsHandled(
                        destination
                    )
                )
            }
        }
    }

    fun notificationsBypassed() {
        // Unlike handlePermissionResult, this queues the event without checking whether system
        // notifications are enabled.
        updateState {
            it.copy(
                uiEvents = it.uiEvents + AutomationsNotificationsUiEvent.NotificationsHandled(
                    destination
                )
            )
        }
    }

    private fun updateState(update: (AutomationsNotificationsUiState) -> AutomationsNotificationsUiState) {
        // MutableStateFlow.update runs the lambda again if another update lands at the same time,
        // so the lambda must have no side effects.
        _uiState.update(update)
    }

    fun eventHandled(event: AutomationsNotificationsUiEvent) {
        // Events are compared by data class equality, so one call removes every
        // NotificationsHandled event with the same destination, including duplicates.
        updateState { it.copy(uiEvents = it.uiEvents.filter { e -> e != event }) }
    }
}
