/*
 * Drives the screen that waits for a lock to report that a newly paired entry sensor or PIN pad
 * has synced. The screen text and image are picked once from the route's sensor type. Socket
 * events are filtered down to matching sync events and raced against a per-type timeout; each
 * match is logged and appended to the state as a PairingSuccess event. The public uiState merges
 * the stored state with that flow, so listening and the timeout run only while the UI collects it,
 * and the UI must call handleEvent to clear each event it has handled.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatType
import com.normetra.mobile.features.settings.device_settings_v2.toLockPairSensorName
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.EventMap
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import timber.log.Timber

class LockSensorPairViewModel(
    eventsRepository: EventsRepository,
    productResourceRepository: ProductResourceRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    liveChatStatusUseCase: LiveChatStatusUseCase,
    savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * Must stay above initialState, because property initializers run in order and the helpers
     * called there read routeData.
     */
    private val routeData = savedStateHandle.toRoute<LockSensorPairRoute>()

    /**
     * Built once at construction; getHeadline and getBody throw for any type other than
     * ENTRY_SENSOR or PIN_PAD, so an unsupported route fails here.
     */
    private val initialState = run {
        // Read once, so a later change in chat type does not update the screen.
        val showLiveChat = liveChatStatusUseCase().chatType == LiveChatType.REGULAR

        val lockPairScreenContent = LockSensorPairScreenContent(
            label = CharSequenceHolder.Resource(R.string.smart_lock_text),
            headline = getHeadline(routeData.sensorType),
            body = getBody(routeData.sensorType),
            buttonText = CharSequenceHolder.Resource(R.string.having_trouble),
            sensorTypeName = CharSequenceHolder.Resource(routeData.sensorType.toLockPairSensorName()),
            errorDialogHeadline = CharSequenceHolder.Resource(R.string.lock_pair_sensor_error),
            imageResource = productResourceRepository
                .getDeviceSetupSensorImage(routeData.sensorType)
        )

        LockSensorPairUiState(
            screenContent = lockPairScreenContent,
            isLiveChatAvailable = showLiveChat
        )
    }

    private val _uiState = MutableStateFlow(initialState)

    private val syncDeviceFlow = eventsRepository.socketLinkEvents
        .filterIsInstance<SocketLinkEvent.Standard>()
        .map { it.event }
        .filter { isEvent(it) }
        .map {
            // Wrapping the event lets the catch below emit the timed-out case through the same
            // type.
            LocalState(syncEvent = it)
        }.timeout(getTimeoutDuration())
        .catch {
            // Any upstream failure, not only the timeout, ends the flow with hasTimedOut set.
            // Timeout here means no matching event within the limit since the start or since the
            // previous match.
            emit(LocalState(hasTimedOut = true))
        }
        .onEach { localState ->
            localState.syncEvent?.let { event ->
                logSyncAnalytic()
                // Events accumulate until handleEvent removes them. The sensor name falls back to
                // the serial when it is empty.
                _uiState.update {
                    it.copy(
                        events = it.events + LockSensorPairEvent.PairingSuccess(
                            sensorName = event.sensorName.ifEmpty { event.sensorSerial },
                            sensorType = routeData.sensorType
                        )
                    )
                }
            }
        }

    /**
     * isError comes only from the latest LocalState. stateIn starts from initialState and begins
     * collecting the socket flow on the first subscriber.
     */
    val uiState = combine(_uiState, syncDeviceFlow) { uiState, localState ->
        uiState.copy(
            isError = localState.hasTimedOut
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        initialState
    )

    private fun getBody(sensorType: PbSensorType): CharSequenceHolder.Resource =
        when (sensorType) {
            PbSensorType.ENTRY_SENSOR -> {
                CharSequenceHolder.Resource(R.string.lock_pair_entry_sensor_body)
            }

            PbSensorType.PIN_PAD -> {
                CharSequenceHolder.Resource(R.string.lock_pair_pin_pad_body)
            }

            else -> error("Unsupported sensor type: ${routeData.sensorType}")
        }

    private fun getHeadline(sensorType: PbSensorType): CharSequenceHolder.Resource =
        when (sensorType) {
            PbSensorType.ENTRY_SENSOR -> CharSequenceHolder.Resource(R.string.lock_pair_entry_sensor_headline)
            PbSensorType.PIN_PAD -> CharSequenceHolder.Resource(R.string.lock_pair_pin_pad_headline)
            else -> error("Unsupported sensor type: ${routeData.sensorType}")
        }

    /**
     * Removes the first element equal to the handled event, so it is not replayed.
     */
    fun handleEvent(event: LockSensorPairEvent) {
        _uiState.update {
            it.copy(
                events = it.events - event
            )
        }
    }

    /**
     * Both the event kind and the sensor type id must match. For example, an ENTRY_SENSOR route
     * accepts only LOCK_ENTRY_SENSOR_SYNCED events carrying the entry sensor's id, and other route
     * types accept nothing.
     */
    internal fun isEvent(event: Event): Boolean {
        val isSensorType = event.sensorType == routeData.sensorType.toSs().id

        return when (routeData.sensorType) {
            PbSensorType.ENTRY_SENSOR -> event.isEvent(
                EventMap.LOCK_ENTRY_SENSOR_SYNCED
            ) && isSensorType

            PbSensorType.PIN_PAD -> event.isEvent(EventMap.LOCK_SYNC_DEVICE) && isSensorType
            else -> false
        }
    }

    /** @return the sync timeout for the route's sensor type; throws for unsupported sensor types */
    private fun getTimeoutDuration(): Duration = when (routeData.sensorType) {
        PbSensorType.ENTRY_SENSOR -> EntrySensorLockSyncTimeout
        PbSensorType.PIN_PAD -> PinPadLockSyncTimeout
        else -> throw IllegalArgumentException("Unsupported sensor type: ${routeData.sensorType}")
    }

    fun stopScan() {
        // Runs in viewModelScope, so it is cancelled with the ViewModel. A missing current
        // location skips the call.
        viewModelScope.launch {
            try {
                locationDetailsRepository.currentLocationFlow.firstOrNull()?.let {
                    locationDetailsRepository.setAlarmState(it, AlarmState.OFF)
                }
            } catch (t: Throwable) {
                // Cancellation is rethrown so the coroutine stops normally; any other failure is
                // only logged.
                if (t is CancellationException) {
                    throw t
                }
                Timber.e(t)
            }
        }
    }

    private fun logSyncAnalytic() {
        // type is always the lock's value, while device_sync_type carries the paired sensor type.
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Device_Settings_Sync_Device,
            "serial" to routeData.lockSerial,
            "type" to PbSensorType.LOCK.getAnalyticsTypeParamValue(),
            "device_sync_type" to routeData.sensorType.getAnalyticsTypeParamValue(),
            "action" to "sync"
        )
    }

    /**
     * Limits on the gap between matching events: a PIN pad errors after 30 seconds of silence, an
     * entry sensor after 2 minutes.
     */
    private companion object {
        val PinPadLockSyncTimeout = 30.toDuration(DurationUnit.SECONDS)
        val EntrySensorLockSyncTimeout = 2.toDuration(DurationUnit.MINUTES)
    }
}
