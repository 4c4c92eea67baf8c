/*
 * Turns the repositories' location and alarm streams into one screen state for the interactive
 * alarm screen. The current location and alarm status feed a sensor-detail stream, which looks up
 * temperature readings for temperature alarms. In the init block, location, alarm status and
 * sensor details are combined and each combination is mapped to one AlarmScreenUiState, which the
 * UI reads from uiState. Public methods trigger a refresh of the alarm details or send the exit
 * signal through the alarm repository.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.compose_ui.utility.to
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.hasNoError
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.extensions.getSs2Sensors
import com.normetra.mobile.utils.extensions.getSs3Sensors

import java.util.concurrent.CancellationException

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Holds no alarm logic of its own: it picks which AlarmScreenUiState to publish from what the
 * repositories and use cases return.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class InteractiveAlarmExperienceViewModel(
    private val alarmRepo: InteractiveAlarmExperienceRepository,
    private val actionUseCase: InteractiveAlarmActionUseCase,
    val resources: AlarmScreenResourceProvider,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val alarmStateUseCase: GetAlarmStateUseCase,
    private val crashlyticsRepository: CrashlyticsRepository
) : ViewModel() {

    /**
     * Written only by the collector started in init, so screen states follow the order of the
     * combined emissions.
     */
    private val _uiState: MutableStateFlow<AlarmScreenUiState> =
        MutableStateFlow(AlarmScreenUiState.Idle)
    val uiState: StateFlow<AlarmScreenUiState> = _uiState.asStateFlow()

    /**
     * The per-alarm sensor detail, shared as a StateFlow that starts as None and runs only while
     * it has subscribers. A new location ID cancels the inner alarm collection and starts a new
     * one. A location update that keeps the same ID is ignored.
     */
    private val sensorFlow = locationDetailsRepository.currentLocationFlow
        .filterNotNull()
        .distinctUntilChangedBy { it.location.locationId }
        .transformLatest { details ->
            val alarmFlow = alarmRepo.alarmStatus
                .filterIsInstance<InteractiveAlarmState.Alarm>()
                // Prevent reprocessing state changes if the data didn't change.
                .distinctUntilChanged { old, alarm ->
                    old.status.sensorSerial == alarm.status.sensorSerial
                }

            // Each alarm becomes a (locationId, serial-or-null) pair. A HighTemperature alarm from
            // sensor "X" at location "L" yields ("L", "X"), and any other category yields ("L",
            // null).
            emitAll(
                alarmFlow
                    .map {
                        // Only temperature alarms need a sensor reading, so every other category
                        // clears the serial.
                        if (it.status.alarmType in listOf(
                                AlarmCategory.HighTemperature,
                                AlarmCategory.LowTemperature
                            )
                        ) {
                            it.status.sensorSerial
                        } else {
                            null
                        }
                    }
                    .map { details.location.locationId to it }
            )
        }
        .transform { (sid, serial) -> emit(this@InteractiveAlarmExperienceViewModel.getSensorDetails(sid, serial)) }
        .onEach { log("Sensor detail result: $it") }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), InteractiveAlarmSensorDetailUi.None)

    init {
        viewModelScope.launch {
            // combine waits until each source has emitted once. sensorFlow emits None at once, so
            // the wait is for a non-null location and an alarm status. After that, a change in any
            // of the three rebuilds the screen state.
            combine(
                locationDetailsRepository.currentLocationFlow.filterNotNull(),
                alarmRepo.alarmStatus,
                sensorFlow
            ) { details, state, ui -> details to state to ui }
                .collect {
                    // The pair built with the imported to is split here into location details,
                    // alarm state and sensor detail.
                    val (details, state, ui) = it

                    when (state) {
                        InteractiveAlarmState.Inactive ->
                            _uiState.update { AlarmScreenUiState.Idle }

                        InteractiveAlarmState.Loading ->
                            _uiState.update {
                                AlarmScreenUiState.Loading(
                                    getLocationAddress(details),
                                    null,
                                )
                            }

                        is InteractiveAlarmState.Error -> {
                            _uiState.update {
                                AlarmScreenUiState.Error(
                                    getLocationAddress(details),
                                    state.alarmTriggeredTimestamp,
                                    state.errorReason
                                )
                            }
                        }

                        is InteractiveAlarmState.Alarm -> {

                            // A failed dispatch gets its own screen with only the address and
                            // trigger time, skipping the phase parsing below.
                            when (state.status.alarmPhase) {
                                AlarmPhaseUi.DISPATCH_FAILED ->
                                    _uiState.update {
                                        AlarmScreenUiState.DispatchFailed(
                                            getLocationAddress(details),
                                            state.status.alarmTriggeredTimestamp
                                        )
                                    }

                                else -> {
                                    // Loads the current location, status and sensor detail into
                                    // the shared resources object. That object is then passed to
                                    // getAlarmPhase on the next line.
                                    resources.setStatus(details, state.status, ui)

                                    val alarmConfiguration =
                                        state.status.getAlarmPhase(resources, actionUseCase)
                                    // If the built phase configuration fails hasNoError, the alarm
                                    // is shown as a parsing error rather than a partly filled
                                    // alarm screen.
                                    if (!alarmConfiguration.hasNoError(crashlyticsRepository)) {
                                        _uiState.update {
                                            AlarmScreenUiState.Error(
                                                getLocationAddress(details),
                                                state.status.alarmTriggeredTimestamp,
                                                AlarmScreenErrorReason.PARSING_ERROR
                                            )
                                        }
                                    } else {
                                        // The alarm screen also carries the sensor detail and the
                                        // use case's latest alarm state, read at the moment this
                                        // update runs.
                                        _uiState.update {
                                            AlarmScreenUiState.Alarm(
                                                alarmConfiguration,
                                                ui,
                                                alarmStateUseCase.latest()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Finds the sensor with the given serial in the SS3 or SS2 device list for the location,
     * chosen by isSS3. It returns a Temperature only for a freeze sensor that reports a
     * temperature. Everything else falls back to None, including an empty match, because first()
     * throws on an empty list and the generic catch turns that into None.
     */
    private suspend fun getSensorDetails(sid: String, sensorSerial: String?): InteractiveAlarmSensorDetailUi {
        return try {
            // A null serial means the alarm is not a temperature alarm, so no device lookup is
            // made.
            sensorSerial
                ?: run {
                    log("No sensor serial, skipping sensor details")
                    return InteractiveAlarmSensorDetailUi.None
                }

            // The two branches differ only in the repository call and where the temperature sits,
            // it.status?.temperature for SS3 versus it.temperature for SS2.
            if (sensorSerial.isSS3()) {
                log("ss3 sensor, fetching details")
                devicesRepository.getSs3Sensors(sid, false)
                    .filter { sensorSerial == it.serial }
                    .map {
                        when (it.type) {
                            SensorType.FREEZE_SENSOR ->
                                it.status?.temperature?.let { InteractiveAlarmSensorDetailUi.Temperature(it) }
                                    ?: InteractiveAlarmSensorDetailUi.None

                            else -> InteractiveAlarmSensorDetailUi.None
                        }
                    }
                    .first()
            } else {
                log("ss2 sensor, fetching details")
                devicesRepository.getSs2Sensors(sid, false)
                    .filter { sensorSerial == it.serial }
                    .map {
                        when (it.type) {
                            SensorType.FREEZE_SENSOR ->
                                it.temperature?.let { InteractiveAlarmSensorDetailUi.Temperature(it) }
                                    ?: InteractiveAlarmSensorDetailUi.None

                            else -> InteractiveAlarmSensorDetailUi.None
                        }
                    }
                    .first()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can still be cancelled. The catch below
            // would otherwise turn it into None.
            throw e
        } catch (e: Exception) {
            Timber.tag("INTERACTIVE_ALARM_UX").e(e)
            InteractiveAlarmSensorDetailUi.None
        }
    }

    /**
     * Prefers a non-blank first street line, then a non-blank location name, otherwise null. For
     * example, street1 "  " with name "Home" gives "Home".
     */
    private fun getLocationAddress(currentLocationDetails: LocationDetails): String? =
        currentLocationDetails.location.address?.street1?.takeIf { it.isNotBlank() }
            ?: currentLocationDetails.location.name?.takeIf { it.isNotBlank() }

    /**
     * Fire-and-forget: the refreshed data reaches the screen through alarmRepo.alarmStatus, not
     * through this call.
     */
    fun refreshAlarmStates() {
        log("View model refreshing alarm state")
        viewModelScope.launch {
            try {
                alarmRepo.refreshAlarmDetails()
            } catch (e: CancellationException) {
                // Rethrown so cancelling viewModelScope is not logged as a refresh error.
                throw e
            } catch (e: Exception) {
                Timber.tag("INTERACTIVE_ALARM_UX").e(e)
            }
        }
    }

    /**
     * Starts false and is only ever set to true, so leaving the screen cannot be undone within
     * this view model.
     */
    private val _isExiting = MutableStateFlow(false)

    /** True once exitAlarmScreen was called. */
    val isExiting: StateFlow<Boolean> = _isExiting.asStateFlow()

    /** Leaves the alarm screen: sending null actions is the exit signal (as in the error views). */
    fun exitAlarmScreen() {
        // Set before the coroutine starts, so observers see the exit immediately, even before the
        // action is sent.
        _isExiting.value = true
        viewModelScope.launch {
            alarmRepo.sendAlarmActions(null)
        }
    }

    /**
     * Every log line and caught error in this class uses the same tag.
     */
    private fun log(message: String) {
        Timber.tag("INTERACTIVE_ALARM_UX").i(message)
    }
}
