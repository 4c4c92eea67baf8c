/*
 * Loads and edits email alert registrations for the current location and exposes them as one state
 * flow, also mirrored as LiveData. refresh reads the current location and user account, then
 * fetches the registration list in parallel with the outdoor monitoring setting, which is fetched
 * only for eligible locations the user owns, and merges both into a new state. Callback-based
 * manager calls are wrapped with suspendCoroutine for loading, while create and edit return a
 * fresh LiveData per call and leave the state untouched. UI events accumulate in the state until
 * consumeEvent removes them.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import com.normetra.mobile.network.telegramservice.EmailRegistration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.local.APICallState
import com.normetra.mobile.data.network.manager.notifications.NotificationRegistrationManager
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification.PcsNotificationRepository
import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Maps one registration onto a recipient row, with the email used as the contact.
 */
internal fun EmailRegistration.toAlertRecipient() = AlertRecipient(
    deviceId = deviceId, name = name, contact = email, confirmed = confirmed
)

class EmailAlertSettingViewModel(
    private val telegramManager: NotificationRegistrationManager,
    private val pcsNotificationRepository: PcsNotificationRepository,
    private val userAccountRepository: UserAccountRepository,
    private val locationRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(EmailAlertSettingUiState())
    val uiState = _uiState.asStateFlow()
    // asLiveData collects the flow only while the LiveData has active observers.
    val uiStateLiveData = uiState.asLiveData()

    fun refresh() {
        // Loading is appended synchronously, before the coroutine starts, so observers see it even
        // if the load finishes quickly.
        _uiState.update { it.copy(uiEvents = it.uiEvents + EmailAlertSettingUiEvent.Loading) }
        viewModelScope.launch {
            try {
                // first() takes the current emission; a null location or account fails
                // checkNotNull, and the IllegalStateException reaches the generic catch below,
                // which logs it and appends Failed.
                val locationViewModel = locationRepository.currentLocationFlow.first()
                checkNotNull(locationViewModel) { "location details missing" }
                val userAccount = userAccountRepository.userAccountFlow.first()
                checkNotNull(userAccount) { "userAccount is missing" }

                // Boolean.and does not short-circuit, so isOwnerOfLocation is evaluated even for
                // ineligible locations.
                val canShowOutdoorMonitoringSetting = locationViewModel
                    .isLocationEligibleForOutDoorMonitoring()
                    .and(userAccount.isOwnerOfLocation(locationViewModel))

                // Both fetches run concurrently as children of viewModelScope, and each helper
                // turns its own errors into null, so neither await throws for ordinary failures.
                val emailRegistrationListDeferred =
                    async { getEmailRegistration(locationViewModel.location.locationId) }
                val pcsEmailNotificationSettingDeferred =
                    async { getPcsEmailSetting(canShowOutdoorMonitoringSetting) }
                val emailRegistrationList = emailRegistrationListDeferred.await()
                val pcsNotificationSetting = pcsEmailNotificationSettingDeferred.await()

                // Example: a user who does not own the location gets a null setting, and a
                // successful fetch of [] still yields Success with emailRegistrationLoaded true
                // and no recipients. Only when both results are null is the load treated as
                // failed.
                _uiState.update { oldUiState ->
                    if (emailRegistrationList == null && pcsNotificationSetting == null) {
                        // The failure branch keeps any previously loaded registrations and
                        // recipients in the state.
                        oldUiState.copy(
                            emailRegistrationLoaded = false,
                            uiEvents = oldUiState.uiEvents + EmailAlertSettingUiEvent.Failed
                        )
                    } else {
                        oldUiState.copy(
                            uiEvents = oldUiState.uiEvents + EmailAlertSettingUiEvent.Success,
                            emailRegistrationLoaded = emailRegistrationList != null,
                            emailRegistrations = emailRegistrationList.orEmpty(),
                            pcsNotificationSetting = pcsNotificationSetting,
                            recipients = emailRegistrationList.orEmpty().map(EmailRegistration::toAlertRecipient)
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not logged and reported as a Failed event.
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                _uiState.update { it.copy(uiEvents = it.uiEvents + EmailAlertSettingUiEvent.Failed) }
            }
        }
    }

    // Returns null both when the setting should not be shown and when fetching it fails, so
    // callers cannot tell these cases apart.
    private suspend fun getPcsEmailSetting(canShowOutdoorMonitoringSetting: Boolean): PcsNotificationSetting? {
        return if (canShowOutdoorMonitoringSetting) {
            try {
                pcsNotificationRepository.getPushNotificationSetting()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                null
            }
        } else {
            null
        }
    }

    private suspend fun getEmailRegistration(locationId: String?): List<EmailRegistration>? {
        return try {
            refreshEmailRegistrations(telegramManager, locationId, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every failure path ends in null. Only an APICallState.Failure gets a message-only
            // log line, and anything else logs the exception itself.
            when (e) {
                is NotificationRegistrationException -> {
                    when (val apiCallState = e.apiCallState) {
                        is APICallState.Failure -> {
                            crashlyticsRepository.log("Get Alerts Users failed. Response is not successful. Code ${apiCallState.message}")
                            null
                        }
                        else -> {
                            crashlyticsRepository.log(e)
                            null
                        }
                    }
                }
                else -> {
                    crashlyticsRepository.log(e)
                    null
                }
            }
        }
    }

    // Bridges the manager's listener to a suspend call; the manager must invoke exactly one
    // callback, once, because a second resume throws IllegalStateException.
    private suspend fun refreshEmailRegistrations(
        mTelegramManager: NotificationRegistrationManager,
        sid: String?,
        showAll: Boolean
    ): List<EmailRegistration> =
        suspendCoroutine { continuation ->
            mTelegramManager.getEmailRegistrations(
                showAll, sid,
                object : NotificationRegistrationManager.FetchEmailNotificationListener {
                    override fun onEmailNotificationsAvailable(emailRegistrationList: List<EmailRegistration>) {
                        continuation.resume(emailRegistrationList)
                    }

                    override fun onEmailNotificationsUnavailable(failureState: APICallState) {
                        // The failure state travels inside the exception so getEmailRegistration
                        // can inspect it.
                        continuation.resumeWithException(NotificationRegistrationException(failureState))
                    }
                }
            )
        }

    // Searches only the last loaded list, matching the parameter against deviceId; it returns null
    // before any successful refresh.
    fun getEmailRegistrationById(accountUserId: String): EmailRegistration? {
        return _uiState.value.emailRegistrations.find { it.deviceId == accountUserId }
    }

    fun isEmailAlreadyExist(emailInput: String): Boolean {
        return _uiState.value.emailRegistrations.find { emailRegistration ->
            emailRegistration.email.equals(emailInput, true)
        } != null
    }

    // Each call returns a new LiveData that receives the new deviceId on success or null on
    // failure. The state is not updated, so refresh must run to show the new entry.
    fun createNewEmailRegistration(registrationRequest: EmailRegistrationRequest): LiveData<String?> {
        val data = MutableLiveData<String?>()
        telegramManager.createEmailRegistration(
            registrationRequest,
            object : NotificationRegistrationManager.CreateNotificationListener {
                override fun onNotificationsCreated(deviceId: String) {
                    // Setting value requires the listener to be called on the main thread.
                    data.value = deviceId
                }

                override fun onNotificationsUnavailable(failureState: APICallState) {
                    data.value = null
                }
            }
        )
        return data
    }

    // Emits true or false once the edit callback arrives; the failure state is discarded and the
    // loaded list stays stale until refresh.
    fun editEmailRegistration(
        accountUserId: String,
        registrationRequest: EmailRegistrationRequest
    ): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        telegramManager.editEmailRegistration(
            accountUserId, registrationRequest,
            object : NotificationRegistrationManager.Listener {
                override fun onSuccess() {
                    data.value = true
                }

                override fun onFailure(failureState: APICallState) {
                    data.value = false
                }
            }
        )
        return data
    }

    fun consumeEvent(event: EmailAlertSettingUiEvent) {
        _uiState.update {
            // Removes every queued entry that is the same instance as event, so an equal but
            // distinct event object is left in place.
            it.copy(uiEvents = it.uiEvents.filterNot { consumeEvent -> consumeEvent === event })
        }
    }
}
