/*
 * Loads the SMS alert recipients for the current location and exposes them, with a list of
 * one-shot UI events, through one StateFlow. refresh queues Loading, then reads the first location
 * value, fetches registrations for that location's id and maps them to AlertRecipient before
 * queuing Success, or queues Failed on any error. The UI must call consumeEvent after handling
 * each event, or it stays queued.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.notifications.NotificationRegistrationRepository
import com.normetra.mobile.network.telegramservice.SmsRegistration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SmsAlertSettingViewModel(
    private val notificationRepository: NotificationRegistrationRepository,
    private val locationRepository: LocationDetailsRepository
) : ViewModel() {

    private val _uiState: MutableStateFlow<SmsAlertSettingUiState> =
        MutableStateFlow(SmsAlertSettingUiState())

    val uiState = _uiState.asStateFlow()

    fun refresh() {
        _uiState.update {
            it.copy(
                uiEvents = it.uiEvents + SmsAlertSettingUiEvent.Loading
            )
        }
        viewModelScope.launch {
            try {
                val location = locationRepository.currentLocationFlow.first()
                // A null location throws IllegalStateException, which the generic catch below
                // turns into Failed.
                check(location != null) { "location details missing" }
                val registrations =
                    notificationRepository.getSmsRegistrations(
                        showAll = true,
                        sid = location.location.locationId
                    )
                _uiState.update {
                    it.copy(
                        recipients = registrations.map { registration -> registration.toAlertRecipient() },
                        uiEvents = it.uiEvents + SmsAlertSettingUiEvent.Success
                    )
                }
            } catch (exception: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // reported as Failed.
                throw exception
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to load sms registrations")
                _uiState.update {
                    it.copy(uiEvents = it.uiEvents + SmsAlertSettingUiEvent.Failed)
                }
            }
        }
    }

    fun consumeEvent(event: SmsAlertSettingUiEvent) {
        // filterNot drops every equal entry, so a repeated event queued by two refresh calls is
        // cleared at once.
        _uiState.update { state ->
            state.copy(uiEvents = state.uiEvents.filterNot { it == event })
        }
    }
}

private fun SmsRegistration.toAlertRecipient(): AlertRecipient {
    // Null deviceId and name fall back through orEmpty, and a null confirmed counts as
    // unconfirmed.
    return AlertRecipient(
        deviceId = deviceId.orEmpty(),
        name = name.orEmpty(),
        contact = phone,
        confirmed = confirmed == true
    )
}
