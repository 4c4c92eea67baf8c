/*
 * Lets the user edit which outdoor events trigger email alerts and saves the result. refresh()
 * reads the stored PcsNotificationSetting and the account email into uiState. The two click
 * handlers then edit a local copy of the email config, and updateLocalConfig compares that copy
 * with the reference. onSavePressed() merges the local copy into the reference, sends it through
 * the repository and queues Success or Failed, which the UI removes with consumeEvent. refresh()
 * must complete first: until it does, the local config is null, the toggles have no effect and
 * saving fails.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsEmailNotification
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsPushNotificationEvents
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification.PcsNotificationRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * the ViewModel for email recipient screen
 *
 * @property savedStateHandle to retrieve the input parameter i.e. [PcsNotificationSetting]
 * @property pcsNotificationRepository for updating [PcsNotificationSetting]
 * @property userAccountRepository for retrieving target email address
 * @property crashlyticsRepository for sending error log
 * @property analyticsRepository for sending analytics event
 */
class OutdoorEmailRecipientViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val pcsNotificationRepository: PcsNotificationRepository,
    private val userAccountRepository: UserAccountRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    companion object {
        /**
         * This is the key under which the caller must store the PcsNotificationSetting for
         * refresh() to read it from savedStateHandle.
         */
        const val EMAIL_RECIPIENT_NAV_ARG = "pcs_notification_data"
    }

    /**
     * All changes go through update, so each read-modify-write is atomic even when a save result
     * and a click race.
     */
    private val _uiState = MutableStateFlow(OutdoorEmailRecipientUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * By default, referenceConfig is the state's current reference. onSavePressed passes the fresh
     * server setting instead, because the lambda's state still holds the old reference. For
     * example, after saving person=on, the new config is compared with the server's person=on, so
     * hasSettingChanged becomes false.
     */
    private fun updateLocalConfig(
        state: OutdoorEmailRecipientUiState,
        newConfig: PcsEmailNotification?,
        referenceConfig: PcsNotificationSetting? = state.pcsNotificationReference
    ): LocalOutdoorEmailRecipientConfig {
        // hasSettingChanged compares the whole email config with the reference, so toggling a switch on
        // and then off again returns it to false.
        return state.localConfig.copy(
            pcsEmailNotification = newConfig,
            hasSettingChanged = referenceConfig?.email != newConfig
        )
    }

    /**
     * update the ui state by refreshing the data from repository, this should be called when the
     * screen when bootstrapping the data.
     */
    fun refresh() {
        viewModelScope.launch {
            // first() takes the current account once rather than observing it. A null account or
            // profile leaves locationEmail null.
            val currUserAccount = userAccountRepository.userAccountFlow.first()
            val pcsNoti = savedStateHandle.get<PcsNotificationSetting>(EMAIL_RECIPIENT_NAV_ARG)
            _uiState.update {
                // An existing local config is kept, so calling refresh() again does not discard
                // unsaved toggles. The reference is still replaced by the value from saved state.
                it.copy(
                    pcsNotificationReference = pcsNoti,
                    localConfig = it.localConfig.copy(
                        pcsEmailNotification = it.localConfig.pcsEmailNotification ?: pcsNoti?.email,
                        locationEmail = currUserAccount?.profile?.email
                    )
                )
            }
        }
    }

    /**
     * update new local configuration for Person on property
     */
    fun onPersonOnPropertyClicked(isChecked: Boolean) {
        // If refresh() has not filled the local config yet, newConfig is null and the change is
        // dropped. Otherwise the person events are rebuilt from the single checked flag.
        _uiState.update { currState ->
            val newConfig = currState.localConfig.pcsEmailNotification?.copy(
                personEvents = PcsPushNotificationEvents(isChecked)
            )

            currState.copy(
                localConfig = updateLocalConfig(
                    currState,
                    newConfig
                )
            )
        }
    }

    /**
     * update new local configuration for Common Events
     */
    fun onCommonEventClicked(isChecked: Boolean) {
        // This mirrors onPersonOnPropertyClicked for the common events. For example, if the
        // reference has common=on, unchecking gives hasSettingChanged=true, and checking again
        // gives false when the other fields still match.
        _uiState.update { currState ->
            val newConfig = currState.localConfig.pcsEmailNotification?.copy(
                commonEvents = PcsPushNotificationEvents(isChecked)
            )

            currState.copy(
                localConfig = updateLocalConfig(
                    currState,
                    newConfig
                )
            )
        }
    }

    /**
     * update the new outdoor monitoring configuration to server
     */
    fun onSavePressed() {
        // Loading is queued synchronously, before the coroutine starts, so the UI sees it at once.
        // Each press appends another entry.
        _uiState.update { currState ->
            currState.copy(
                uiEvent = currState.uiEvent + EmailAlertSettingUiEvent.Loading
            )
        }

        viewModelScope.launch {
            try {
                // The state is read once here, so toggles made during the request are not part of
                // this save.
                val currState = _uiState.value
                // checkNotNull throws IllegalStateException, which the generic catch below turns
                // into a log entry and a Failed event.
                val originalPushSetting = checkNotNull(currState.pcsNotificationReference) {
                    "Pcs notification required"
                }
                val localEmailConfig = checkNotNull(currState.localConfig.pcsEmailNotification) {
                    "local pcs email config required"
                }
                // Only the email part is replaced. Every other field of the reference is sent back
                // unchanged.
                val updatedPcsSetting = originalPushSetting.copy(
                    email = localEmailConfig,
                )

                val pcsNotificationSetting =
                    pcsNotificationRepository.updatePushNotificationSetting(updatedPcsSetting)

                // The server's response becomes the new reference for later comparisons and saves.
                _uiState.update { currUiState ->
                    currUiState.copy(
                        pcsNotificationReference = pcsNotificationSetting,
                        localConfig = updateLocalConfig(currUiState, pcsNotificationSetting.email, pcsNotificationSetting),
                        uiEvent = currUiState.uiEvent + EmailAlertSettingUiEvent.Success
                    )
                }

                // The analytics compare the reference from before the save with what was sent, not
                // with the server's response.
                logAnalytics(
                    originalEmailSetting = originalPushSetting.email,
                    updatedEmailSetting = updatedPcsSetting.email
                )
            } catch (ex: CancellationException) {
                // Coroutine cancellation is rethrown, so a cleared ViewModel is not reported as a
                // failed save. On the JVM, this class is the same one kotlinx coroutines uses.
                throw ex
            } catch (ex: Exception) {
                // Loading is not removed here. It stays in the queue next to Failed until the UI
                // consumes it.
                crashlyticsRepository.log(ex)
                _uiState.update { currState ->
                    currState.copy(
                        uiEvent = currState.uiEvent + EmailAlertSettingUiEvent.Failed
                    )
                }
            }
        }
    }

    /**
     * notify to the UI that the [EmailAlertSettingUiEvent] is being consumed
     */
    fun consumeEvent(event: EmailAlertSettingUiEvent) {
        // filterNot drops every equal entry, so consuming Loading removes all queued Loading
        // events at once.
        _uiState.update { currState ->
            val newEventQueue = currState.uiEvent.filterNot {
                it == event
            }

            currState.copy(
                uiEvent = newEventQueue
            )
        }
    }

    /**
     * Sends one analytics event per save, with a parameter only for each email category whose
     * events differed.
     */
    private fun logAnalytics(
        originalEmailSetting: PcsEmailNotification?,
        updatedEmailSetting: PcsEmailNotification?
    ) {
        fun Boolean.toValue(): String {
            return if (this) "on" else "off"
        }

        // Changed settings are only captured when both original and updated setting are present
        val analyticsMapOptional =
            if (originalEmailSetting != null && updatedEmailSetting != null) {
                // Person on property analytics
                setOfNotNull(
                    originalEmailSetting.personEvents.let { originalPersonEvents ->
                        val updatedPersonEvents = updatedEmailSetting.personEvents
                        // If the events are unchanged, the let yields null and setOfNotNull omits
                        // the entry. If the original all=false and the updated all=true, the entry
                        // is "person_on_property" to "on".
                        if (originalPersonEvents == updatedPersonEvents) {
                            return@let null
                        }
                        "person_on_property" to updatedPersonEvents.all.toValue()
                    },

                    // Camera Common analytics
                    originalEmailSetting.commonEvents.let { originalCommonEvents ->
                        val updatedCommonEvents = updatedEmailSetting.commonEvents
                        // This uses the same rule as the person check. For example, a
                        // common-events change to all=false yields "camera_common" to "off".
                        if (originalCommonEvents == updatedCommonEvents) {
                            return@let null
                        }
                        "camera_common" to updatedCommonEvents.all.toValue()
                    },
                )
            } else {
                // If either setting is null, the event is still sent, with no parameters.
                emptySet()
            }

        // Log Analytics Event
        analyticsRepository.send(
            AnalyticsEvent.Outdoor_Email_Notifications_Updated,
            *analyticsMapOptional.toTypedArray()
        )
    }

}
