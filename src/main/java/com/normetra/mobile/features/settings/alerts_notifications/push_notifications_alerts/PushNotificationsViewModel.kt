/*
 * Backs the push notification settings screen with a single `StateFlow` of
 * `PushNotificationsUiState`. On creation it mirrors the repository's push device into that state
 * and runs `loadData`, which checks the system permission, then refreshes the device and fetches
 * the outdoor monitoring setting in parallel. The screen edits the outdoor setting locally through
 * the click handlers and passes its own push flags into `hasSettingChanged` and `onSaveClick`.
 * Saving writes both kinds of setting concurrently, adds a one-shot event that the screen removes
 * with `handleEvent`, and then logs analytics for what actually changed.
 */
package com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsPushNotification
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsPushNotificationEvents
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification.PcsNotificationRepository
import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Holds no state of its own apart from `_uiState`; every coroutine it starts runs in
 * `viewModelScope`.
 */
class PushNotificationsViewModel(
    private val armingReminderPushNotificationPermissionStatusService: ArmingReminderPushNotificationPermissionStatusService,
    private val mPushNotificationsRepository: PushNotificationsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val accountRepository: UserAccountRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val devicesRepository: DevicesRepository,
    private val pcsNotificationRepository: PcsNotificationRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val onboardingChecklistRepository: ChecklistRepository<ReadinessChecklistItem>,
    private val outdoorMonitoringChecklistRepository: ChecklistRepository<OutdoorMonitoringChecklistItem>,
) : ViewModel() {

    /**
     * Single source of truth for the screen, changed only through `update` so that concurrent
     * coroutines don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(PushNotificationsUiState())
    val uiState: StateFlow<PushNotificationsUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Keeps `pushDevice` in sync with the repository for the whole life of the ViewModel,
            // so it also picks up the value written by `refresh()` in `loadData`.
            mPushNotificationsRepository.device.collect { device ->
                _uiState.update { it.copy(pushDevice = device) }
            }
        }

        // The launched coroutine's own scope is passed in so that the parallel loads inside
        // `loadData` become its children and are cancelled with it.
        viewModelScope.launch {
            loadData(this)
        }
    }

    /**
     * Events are one-shot: the screen calls this after handling one, and every equal entry is
     * removed so it is not shown again.
     */
    fun handleEvent(event: PushNotificationsEvent) {
        _uiState.update { it.copy(events = it.events.filter { existing -> existing != event }) }
    }

    /**
     * Reloads only while the last check found system notifications disabled, for example after the
     * user comes back from the system settings. Once they are enabled, a refresh does nothing.
     */
    fun refresh() {
        if (!_uiState.value.systemNotificationsEnabled) {
            viewModelScope.launch {
                loadData(this)
            }
        }
    }

    /**
     * Leaves `isLoading` false in every outcome except cancellation, and reports failure as a
     * `DataLoadFailure` event rather than throwing.
     */
    private suspend fun loadData(coroutineScope: CoroutineScope) {
        val isSystemNotificationsEnabled = armingReminderPushNotificationPermissionStatusService()

        // Without the system permission nothing is fetched and the checklists stay untouched, so
        // the screen can only show the disabled state.
        if (!isSystemNotificationsEnabled) {
            _uiState.update { it.copy(isLoading = false, systemNotificationsEnabled = false) }
            return
        }

        // Both checklist steps count as done as soon as the permission is granted, before any
        // network call, so they stay marked even if the load below fails.
        onboardingChecklistRepository.markComplete(ReadinessChecklistItem.ENABLE_PUSH_NOTIFICATIONS)

        outdoorMonitoringChecklistRepository.markComplete(OutdoorMonitoringChecklistItem.ENABLE_PUSH_NOTIFICATIONS)

        _uiState.update { it.copy(isLoading = true, systemNotificationsEnabled = true) }

        try {
            // Only the first emission is used, so later camera changes don't update
            // `shouldShowOutdoorAlarmsRow` until the next load. A null list and an empty list both
            // hide the row.
            val cameras = devicesRepository.camerasFlow
                .firstOrNull()
                ?.filter { it.outdoorMonitoringActive() }

            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
            val locationEligibleForOutDoorMonitoring = locationDetails.isLocationEligibleForOutDoorMonitoring()
            // A missing location or account means not the owner, which locks the outdoor setting
            // and hides the upgrade option.
            val isLocationOwner = locationDetails != null &&
                accountRepository.userAccount?.isOwnerOfLocation(locationDetails) == true
            val alertTypes = locationDetails.getAvailableAlertTypes()

            // The two loads run concurrently and neither throws: one returns its exception, the
            // other returns null on failure.
            val pushNotificationSettingDeferred = coroutineScope.async { loadPushNotificationSetting() }
            val pcsNotificationSettingDeferred = coroutineScope.async {
                getPcsPushNotificationSetting(locationEligibleForOutDoorMonitoring)
            }

            val results = awaitAll(
                pushNotificationSettingDeferred,
                pcsNotificationSettingDeferred
            )
            // `awaitAll` keeps the order in which the deferreds were passed, so index 0 is the
            // push refresh result (`Exception?`) and index 1 is the outdoor setting
            // (`PcsNotificationSetting?`).
            val pushNotificationResult = results[0]
            val pcsNotificationResult = results[1]

            // Loading fails only when the push refresh failed and no outdoor setting was loaded
            if (pushNotificationResult is Exception && pcsNotificationResult == null) {
                throw pushNotificationResult
            }

            // An existing local outdoor setting is kept, so unsaved switch changes survive a
            // reload. Only the remote copy is replaced, and it becomes null if the fetch returned
            // nothing.
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    pcsNotificationSettingRemote = pcsNotificationResult as? PcsNotificationSetting,
                    pcsNotificationSettingLocal = state.pcsNotificationSettingLocal
                        ?: pcsNotificationResult as? PcsNotificationSetting,
                    locationEligibleForOutDoorMonitoring = locationEligibleForOutDoorMonitoring,
                    alertTypes = alertTypes,
                    shouldShowOutdoorAlarmsRow = cameras.isNullOrEmpty()
                        .not() && locationEligibleForOutDoorMonitoring,
                    isOdmSettingLocked = !isLocationOwner,
                    isAllowedToUpgradePlan = isLocationOwner
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the ViewModel is not logged or reported as a load
            // failure.
            throw e
        } catch (e: Exception) {
            // Any exception after the permission check ends here, including a push refresh failure
            // that was rethrown above.
            crashlyticsRepository.log(e)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    events = it.events + PushNotificationsEvent.DataLoadFailure(e)
                )
            }
        }
    }

    /**
     * True if any push flag differs from the device or the UI state reports outdoor changes. A
     * null device counts as no push change.
     */
    fun hasSettingChanged(
        mPushDevice: PushDevice?,
        mLocalAlarm: Boolean?,
        mLocalActivity: Boolean?,
        mLocalError: Boolean?,
    ): Boolean =
        hasPushNotificationSettingChanged(
            mPushDevice,
            mLocalAlarm,
            mLocalActivity,
            mLocalError
        ) || uiState.value.hasOutdoorSettingChanges()

    /**
     * A null flag means the user has not touched that switch, so it never counts as a change.
     * Example: device alarm=true, mLocalAlarm=false, the other flags null → true. With all flags
     * null → false.
     */
    private fun hasPushNotificationSettingChanged(
        mPushDevice: PushDevice?,
        mLocalAlarm: Boolean?,
        mLocalActivity: Boolean?,
        mLocalError: Boolean?,
    ) = mPushDevice?.let {
        (mLocalAlarm != null && mLocalAlarm != it.alarm) ||
            (mLocalActivity != null && mLocalActivity != it.activity) ||
            (mLocalError != null && mLocalError != it.error)
    } == true

    /**
     * Reads the current UI state once, so switch changes made while the save runs are not
     * included.
     */
    fun onSaveClick(
        currentLocalPushDevice: PushDevice?,
        mLocalAlarm: Boolean?,
        mLocalActivity: Boolean?,
        mLocalError: Boolean?,
    ) {
        // Null when the device is missing or nothing changed, so no device update is sent.
        // Otherwise each untouched flag keeps the device's current value.
        val updatedPushDevice = currentLocalPushDevice
            ?.takeIf {
                hasPushNotificationSettingChanged(
                    it,
                    mLocalAlarm,
                    mLocalActivity,
                    mLocalError
                )
            }
            ?.copy(
                alarm = mLocalAlarm ?: currentLocalPushDevice.alarm,
                activity = mLocalActivity ?: currentLocalPushDevice.activity,
                error = mLocalError ?: currentLocalPushDevice.error
            )

        val currentUiState = uiState.value
        // The outdoor setting is saved only for an eligible location that has local changes.
        // Otherwise null skips that update.
        val localPcsNotificationSetting = currentUiState
            .takeIf {
                it.locationEligibleForOutDoorMonitoring &&
                    it.hasOutdoorSettingChanges()
            }?.pcsNotificationSettingLocal


        savePushAlerts(
            currentLocalPushDevice = currentLocalPushDevice,
            updatedPushDevice = updatedPushDevice,
            remotePcsPushSetting = currentUiState.remotePcsPushSetting,
            localPcsNotificationSetting = localPcsNotificationSetting
        )
    }

    /**
     * Parameters that are null make the matching job finish at once. With nothing to save,
     * `SaveSuccess` is still reported.
     */
    private fun savePushAlerts(
        currentLocalPushDevice: PushDevice?,
        updatedPushDevice: PushDevice?,
        remotePcsPushSetting: PcsPushNotification?,
        localPcsNotificationSetting: PcsNotificationSetting?,
    ) {
        viewModelScope.launch {
            // Failures are logged and reflected as cancelled jobs instead of cancelling the other update
            val context = SupervisorJob() + CoroutineExceptionHandler { _, exception ->
                crashlyticsRepository.log(exception)
            }

            // A job whose body throws ends up cancelled, and its exception is sent to the handler
            // instead of reaching the outer coroutine.
            val pushUpdateJob = launch(context) {
                updatedPushDevice?.let {
                    mPushNotificationsRepository.updateDevice(updatedPushDevice)
                    // The state is updated only after the repository call returns, so a failed
                    // save leaves the shown device unchanged.
                    _uiState.update { it.copy(pushDevice = updatedPushDevice) }
                }
            }

            val pcsUpdateJob = launch(context) {
                localPcsNotificationSetting?.let {
                    val settings = pcsNotificationRepository.updatePushNotificationSetting(localPcsNotificationSetting)
                    // On success the saved value becomes both the remote and the local copy, which
                    // clears the pending outdoor changes.
                    _uiState.update { it.copy(pcsNotificationSettingRemote = settings, pcsNotificationSettingLocal = settings) }
                }
            }

            // Waits for both jobs even if one fails, so the result below reflects both.
            joinAll(pushUpdateJob, pcsUpdateJob)

            // A single failure is enough to report `SaveFailure`, even if the other update
            // succeeded.
            _uiState.update { uiState ->
                if (pushUpdateJob.isCancelled || pcsUpdateJob.isCancelled) {
                    uiState.copy(events = uiState.events + PushNotificationsEvent.SaveFailure)
                } else {
                    uiState.copy(events = uiState.events + PushNotificationsEvent.SaveSuccess)
                }
            }

            // Failed updates are passed as null, so analytics records only changes that were
            // actually saved.
            logAnalytics(
                currentLocalPushDevice = currentLocalPushDevice,
                updatedPushDevice = updatedPushDevice.takeUnless { pushUpdateJob.isCancelled },
                remotePcsPushSetting = remotePcsPushSetting,
                localPcsPushSetting = localPcsNotificationSetting
                    ?.takeUnless { pcsUpdateJob.isCancelled }
                    ?.push
            )
        }
    }

    // Returns the failure instead of throwing so the outdoor setting can still load
    private suspend fun loadPushNotificationSetting(): Exception? {
        // A null result means the refresh succeeded; an exception is returned rather than thrown,
        // and is not logged here.
        return try {
            mPushNotificationsRepository.refresh()

            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e
        }
    }

    private suspend fun getPcsPushNotificationSetting(
        locationEligibleForOutDoorMonitoring: Boolean,
    ): PcsNotificationSetting? {
        // Not eligible gives null, the same as a failed fetch, so `loadData` can't tell the two
        // apart.
        if (locationEligibleForOutDoorMonitoring.not()) {
            return null
        }

        return try {
            pcsNotificationRepository.getPushNotificationSetting()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Logged here because the null result carries no error. A push failure that comes with
            // it still makes `loadData` fail.
            crashlyticsRepository.log(e)

            return null
        }
    }

    /**
     * Changes only the local copy, which is kept until `onSaveClick`. When no outdoor setting has
     * loaded, the local copy is null and the click has no effect.
     */
    fun outdoorCommonEventClicked(isSwitchEnabled: Boolean) {
        _uiState.update {
            it.copy(
                pcsNotificationSettingLocal = it.pcsNotificationSettingLocal?.copy(
                    push = it.pcsNotificationSettingLocal.push.copy(
                        commonEvents = PcsPushNotificationEvents(isSwitchEnabled)
                    )
                )
            )
        }
    }

    /**
     * Same as `outdoorCommonEventClicked`, but for the person events of the local push setting.
     */
    fun outdoorPersonEventClicked(isSwitchEnabled: Boolean) {
        _uiState.update {
            it.copy(
                pcsNotificationSettingLocal = it.pcsNotificationSettingLocal?.copy(
                    push = it.pcsNotificationSettingLocal.push.copy(
                        personEvents = PcsPushNotificationEvents(isSwitchEnabled)
                    )
                )
            )
        }
    }

    /**
     * Any null link from the location down to its alert types gives an empty set instead of null.
     */
    private fun LocationDetails?.getAvailableAlertTypes(): Set<SubscriptionAlertType> =
        this?.location?.subscriptionFeatures?.alertTypes ?: emptySet()

    /**
     * `source` is sent as the event's "Source" property.
     */
    fun logUpgradeAnalytic(source: String) {
        analyticsRepository.send(
            AnalyticsEvent.Upsell_Premium_Feature_Clicked,
            "Source" to source
        )
    }

    /**
     * Compares the state before the save with what was saved, and sends one
     * `Push_Notifications_Updated` event listing only the changed fields.
     */
    private fun logAnalytics(
        currentLocalPushDevice: PushDevice?,
        updatedPushDevice: PushDevice?,
        remotePcsPushSetting: PcsPushNotification?,
        localPcsPushSetting: PcsPushNotification?,
    ) {
        // Sends nothing when neither update was saved or requested.
        updatedPushDevice
            ?: localPcsPushSetting
            ?: return

        fun toValue(value: Boolean) = if (value) "on" else "off"

        // Without the previous device there is nothing to compare against, so no push properties
        // are added. The error flag is reported under "warnings".
        val baseProperties = if (updatedPushDevice != null && currentLocalPushDevice != null) {
            // Example: current alarm=true, updated alarm=false, other flags equal → the set holds
            // only ("alarm", "off").
            setOfNotNull(
                "alarm".takeIf { updatedPushDevice.alarm != currentLocalPushDevice.alarm }
                    ?.to(toValue(updatedPushDevice.alarm)),
                "activity".takeIf { updatedPushDevice.activity != currentLocalPushDevice.activity }
                    ?.to(toValue(updatedPushDevice.activity)),
                "warnings".takeIf { updatedPushDevice.error != currentLocalPushDevice.error }
                    ?.to(toValue(updatedPushDevice.error))

            )
        } else {
            emptySet<Pair<String, String>>()
        }

        // Compares against the remote setting read at save time; the logged value is the `all`
        // flag of the changed event set.
        val pcsProperties = if (remotePcsPushSetting != null && localPcsPushSetting != null) {
            setOfNotNull(
                "person_on_property".takeIf { remotePcsPushSetting.personEvents != localPcsPushSetting.personEvents }
                    ?.to(toValue(localPcsPushSetting.personEvents.all)),
                "camera_common".takeIf { remotePcsPushSetting.commonEvents != localPcsPushSetting.commonEvents }
                    ?.to(toValue(localPcsPushSetting.commonEvents.all)),
            )
        } else {
            emptySet<Pair<String, String>>()
        }

        // The event can be sent with no properties, for example when the saved outdoor setting
        // equals the remote one.
        val properties = (baseProperties + pcsProperties).toTypedArray()

        analyticsRepository.send(
            AnalyticsEvent.Push_Notifications_Updated,
            *properties
        )
    }

    /**
     * Called from the screen when critical alerts are enabled; unlike the push items, this step is
     * not marked in `loadData`.
     */
    fun markCriticalAlertsCompleted() {
        viewModelScope.launch {
            onboardingChecklistRepository.markComplete(ReadinessChecklistItem.ENABLE_CRITICAL_ALERTS)
        }
    }
}
