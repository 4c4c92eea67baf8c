/*
 * Backs the dashboard overview screen by exposing a busy flag and one-shot dialog events as
 * LiveData. It decides when the alarm alerts dialog may show by combining remote config limits,
 * the arm/disarm transition and stored display counts. It also downloads stream frames as
 * CompletableFutures for Java callers. Incoming SS2 or SS3 state responses are applied to the
 * current location and saved in the background. Both dialog paths post into the same _showDialog
 * stream, so observers see alarm-alert and bypass-DND events in posting order.
 */
package com.normetra.mobile.features.dashboard.overview

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isActiveAndMonitoring
import com.normetra.mobile.data.models.extensions.isAlarmEvent
import com.normetra.mobile.data.models.extensions.updateFromStateResponse
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.SS2StateResponse
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.utils.view_tracer.ViewTracer
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.future.future
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OverviewViewModel(
    private val mediaStreamRepository: MediaStreamRepository,
    private val eventsRepository: EventsRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val viewTracer: ViewTracer,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val userPreferencesProvider: () -> AndroidUserPreferences,
) : ViewModel() {

    /**
     * Starts false and is written only by setButtonAvailability through setValue, so that call
     * must come from the main thread.
     */
    private val _isSystemStateChanging =
        MutableLiveData(false)
    val isSystemStateChanging: LiveData<Boolean> = _isSystemStateChanging
    /**
     * Each dialog request is wrapped in a fresh LiveEvent and posted with postValue, so it may be
     * raised from any thread.
     */
    private val _showDialog = MutableLiveData<LiveEvent<OverviewEvent>>()
    val showDialog: LiveData<LiveEvent<OverviewEvent>> = _showDialog
    /**
     * The provider runs only on first read of this property, and at most once.
     */
    private val userPreferences: AndroidUserPreferences by lazy {
        userPreferencesProvider()
    }

    fun setButtonAvailability(isEnabled: Boolean) {
        _isSystemStateChanging.value = isEnabled
    }

    /**
     * JvmOverloads adds an overload without context for Java callers. The future runs in
     * viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    @JvmOverloads
    fun downloadStream(
        url: String,
        endTimestamp: Long,
        context: CoroutineContext = EmptyCoroutineContext,
    ): CompletableFuture<Bitmap?> = viewModelScope.future(context) {
        return@future try {
            mediaStreamRepository.downloadBitmap(
                url = url,
                endTimestamp = endTimestamp
            )
        } catch (exception: Exception) {
            // With the default empty context, isActive reads as true, so every failure is rethrown
            // and the future completes exceptionally. Null is returned only when a passed context
            // holds a Job that is no longer active and the error is not a cancellation.
            if (exception is CancellationException || context.isActive) throw exception
            return@future null
        }
    }

    fun getRecentAlarmSensorType(): SensorType? {
        // Takes the first alarm event in the repository's list order. The result is null when
        // there is none.
        val recentAlarmEvent = eventsRepository.allLatestEvents
            .firstOrNull { it.isAlarmEvent() }

        return recentAlarmEvent?.let { SensorType.findById(it.sensorType) }
    }

    //#region alarm alerts dialog
    fun displayAlarmAlertsDialog() {
        _showDialog.postValue(LiveEvent(OverviewEvent.ShowAlarmAlerts))
    }

    fun isTimeToShowAlarmAlertsDialog(
        fromState: AlarmState,
        currentState: AlarmState,
        isNotificationPolicyAccessGranted: Boolean,
        currentDisplayCount: Int,
        lastDisplayedPref: Long,
        canAlarmAlertDisplayAgain: Boolean,
    ): Boolean {
        // Destructured by position from the remote config value: the display cap, the interval in
        // days, then the enabled flag.
        val (maxAlarmAlertDialogDisplayCount, checkForUpdatesInterval, isAlarmAlertDialogEnabled) =
            remoteConfigRepository.isAlarmAlertsDialogEnabled

        val isAlarmAlertFeatureEnabled = remoteConfigRepository.isAlarmAlertsEnabled
        // Only arming from OFF or disarming from HOME or AWAY qualifies. Any other fromState, such
        // as ALARM, misses the map and yields false.
        val arm = mapOf(
            AlarmState.OFF to setOf(AlarmState.HOME, AlarmState.AWAY),
            AlarmState.HOME to setOf(AlarmState.OFF),
            AlarmState.AWAY to setOf(AlarmState.OFF)
        )

        val shouldDisplayAlarmAlertsDialog =
            arm[fromState]?.contains(currentState) == true &&
                isAlarmAlertFeatureEnabled &&
                isAlarmAlertDialogEnabled &&
                !isNotificationPolicyAccessGranted &&
                canAlarmAlertDisplayAgain

        // True while the count is still under the cap. For example, with a cap of 3, a count of 2
        // gives true and a count of 3 gives false.
        val hasMaximumBeenDisplayed =
            currentDisplayCount < maxAlarmAlertDialogDisplayCount
        // The first display skips the interval check entirely.
        val isDialogDisplayCountZeroOrIntervalMet = currentDisplayCount == 0 ||
            checkAlarmAlertsInterval(lastDisplayedPref, checkForUpdatesInterval)

        return shouldDisplayAlarmAlertsDialog &&
            hasMaximumBeenDisplayed &&
            isDialogDisplayCountZeroOrIntervalMet
    }

    private fun checkAlarmAlertsInterval(lastDisplayedPref: Long, checkForUpdatesInterval: Int): Boolean {
        val displayPreferenceLong = lastDisplayedPref.toDuration(DurationUnit.MILLISECONDS)
        // Counts whole days only, and the comparison is strict. For example, 2.9 days since the
        // last display truncates to 2, and with an interval of 2 the check fails.
        val durationDaysFromLastDisplay =
            System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
                .minus(displayPreferenceLong)
                .inWholeDays

        return durationDaysFromLastDisplay > checkForUpdatesInterval
    }

    //#endregion

    //#region bypass_do_not_disturb_call_info
    fun showBypassDNDCallInfoDialog() {
        viewModelScope.launch {
            // Reads only the first emission of the flow and then stops collecting.
            val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull()

            if (currentLocation == null) {
                crashlyticsRepository.log(
                    Throwable("showBypassDNDCallInfoDialog: currentSubscription is null")
                )
                return@launch
            }

            // A location that is not active and monitoring ends the coroutine without logging.
            currentLocation.takeIf { it.isActiveAndMonitoring() } ?: return@launch

            // Short delay before the ShowBypassDNDCallInfo event is emitted
            delay(1_000L)

            // Nothing is posted if viewModelScope is cancelled during the delay.
            _showDialog.postValue(LiveEvent(OverviewEvent.ShowBypassDNDCallInfo))
        }
    }

    fun updateAlarmState(stateResponse: SS2StateResponse) {
        // The log runs when there is no current location or when updateFromStateResponse yields
        // null. Because updateSubscription returns Unit, a successful update never reaches the
        // elvis branch.
        locationDetailsRepository.currentLocation?.updateFromStateResponse(stateResponse)
            ?.let { updateSubscription(it) }
            ?: run {
                crashlyticsRepository.log(
                    Throwable("updateAlarmState-SS2StateResponse: currentSubscription is null")
                )
            }
    }

    fun updateAlarmState(stateResponse: SS3StateResponse) {
        // Same flow as the SS2 overload, with a distinct log message so the response type can be
        // told apart.
        locationDetailsRepository.currentLocation?.updateFromStateResponse(stateResponse)
            ?.let { updateSubscription(it) }
            ?: run {
                crashlyticsRepository.log(
                    Throwable("updateAlarmState-SS3StateResponse: currentSubscription is null")
                )
            }
    }

    //#endregion

    fun pushDeviceRegisteredUidListener(): LiveData<String> =
        pushNotificationsRepository.device.filterNotNull().map { it.uid }.asLiveData()

    /**
     * ALARM, ALARM_COUNT and ENTRY are the only states treated as alarm states.
     */
    fun isNotAlarmState(currentState: AlarmState) =
        currentState != AlarmState.ALARM && currentState != AlarmState.ALARM_COUNT && currentState != AlarmState.ENTRY

    fun onDashboardSystemControlUsable() {
        viewTracer.logViewUsable(
            AnalyticsEvent.Dashboard_System_Controls_Usable,
            AnalyticsEvent.Dashboard_System_Controls_Refresh
        )
    }

    fun onDashboardTempSensorUsable() {
        viewTracer.logViewUsable(
            AnalyticsEvent.Dashboard_Temp_Sensors_Usable,
            AnalyticsEvent.Dashboard_Temp_Sensors_Refresh
        )
    }

    /**
     * Returns the repository's current value directly without copying it.
     */
    fun getCurrentLocationDetails() = locationDetailsRepository.currentLocation

    private fun updateSubscription(locationDetails: LocationDetails) {
        // Saving does not block the caller and is dropped if the ViewModel is cleared before
        // update finishes.
        viewModelScope.launch {
            locationDetailsRepository.update(locationDetails)
        }
    }
}
