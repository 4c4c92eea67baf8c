/*
 * Drives a screen that unsyncs one sensor from a lock, with the lock serial and sensor type taken
 * from the navigation route. uiState joins pending one-shot events, the lock's settings and the
 * full device settings list. The state is Loaded when a sensor of the route's type is found in the
 * lock's group and an image exists, and Error otherwise. onUnsyncClicked adds events before and
 * after the repository call. The screen must pass each event it has acted on to handleEvent, or
 * that event keeps being emitted.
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
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.network.data.PbSensorType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LockSensorUnsyncViewModel(
    private val lockRepository: LockRepository,
    productResourceRepository: ProductResourceRepository,
    private val deviceSettingRepository: DeviceSettingsRepository,
    private val analyticsRepository: AnalyticsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Decodes the typed navigation arguments; the serial and sensor type stay fixed for the life
     * of this ViewModel.
     */
    private val route = savedStateHandle.toRoute<LockSensorUnsyncScreenRoute>()
    private val lockSerial = route.lockSerial
    private val sensorType = route.sensorType

    private val deviceSettingsFlow = deviceSettingRepository.getDeviceSettings(lockSerial)
    private val sensorImage = productResourceRepository.getSensorPairedImage(sensorType)

    /**
     * One-shot UI events not yet consumed; each change re-emits uiState, and handleEvent removes
     * them.
     */
    private val events = MutableStateFlow<List<LockSensorUnsyncEvent>>(emptyList())
    // The sensor as shown when an unsync succeeded. Refreshed settings may then no longer list it
    // in the lock's group, and the success still needs its name and type.
    private var unsyncedSensor: LockSensorUnsyncState.Loaded? = null
    /**
     * With WhileSubscribed, the sources are collected only while the screen observes, and the
     * default LockSensorUnsyncUiState is emitted until the first combined value arrives.
     */
    val uiState = combine(
        events,
        deviceSettingsFlow,
        deviceSettingRepository.getDeviceSettingsDataFlow(),
    ) { lockEvents, deviceSettings, data ->
        if (deviceSettings != null &&
            data != null &&
            data.deviceSettingsList.firstOrNull {
                // The match is the first setting in the lock's group with the route's sensor type;
                // the condition is true only when settings, data, that match and sensorImage are
                // all non-null.
                it.groupId == deviceSettings.groupId && it.type == sensorType
            }?.let { sensor ->
                sensorImage?.let { image ->
                    LockSensorUnsyncUi(
                        sensorName = sensor.name,
                        sensorImage = image,
                        headline = getHeadline(sensor.type, sensor.name),
                        sensorType = sensor.type,
                    )
                }
            }?.let { info ->
                LockSensorUnsyncState.Loaded(info)
            } != null
        ) {
            // Reaching here means the match and image exist, so the three first calls and
            // requireNotNull below cannot throw; each first call searches the list again for the
            // same setting.
            LockSensorUnsyncUiState(
                state = LockSensorUnsyncState.Loaded(
                    lockSensorUnsyncUi = LockSensorUnsyncUi(
                        sensorName = data.deviceSettingsList.first {
                            it.groupId == deviceSettings.groupId && it.type == sensorType
                        }.name,
                        sensorImage = requireNotNull(sensorImage),
                        headline = getHeadline(
                            sensorType,
                            data.deviceSettingsList.first {
                                it.groupId == deviceSettings.groupId && it.type == sensorType
                            }.name,
                        ),
                        sensorType = data.deviceSettingsList.first {
                            // This always equals the route's sensorType, since the search filters
                            // on it.
                            it.groupId == deviceSettings.groupId && it.type == sensorType
                        }.type,
                    ),
                ),
                events = lockEvents,
            )
        } else {
            // The Error state carries no events, so pending unsync events wait until the sensor can
            // be resolved again. After a successful unsync the sensor shown before is kept instead,
            // so the result is still delivered with its name and type.
            unsyncedSensor?.let { LockSensorUnsyncUiState(state = it, events = lockEvents) }
                ?: LockSensorUnsyncUiState(
                    state = LockSensorUnsyncState.Error,
                )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = LockSensorUnsyncUiState(),
    )

    /**
     * An entry sensor's headline includes its name; every other type gets the pin pad text, which
     * has no name.
     */
    private fun getHeadline(type: PbSensorType, name: String): CharSequenceHolder = when (type) {
        PbSensorType.ENTRY_SENSOR -> CharSequenceHolder.ParametrizedResource(
            R.string.lock_synced_headline_entry,
            name,
        )
        else -> CharSequenceHolder.Resource(R.string.lock_synced_headline_pin_pad)
    }
    /**
     * The state is read before launching, so the sensor kept on success is the one shown at the
     * tap, or null if the screen was not Loaded. Unsyncing is added at once and stays until
     * handleEvent removes it.
     */
    fun onUnsyncClicked() {
        val sensor = uiState.value.state as? LockSensorUnsyncState.Loaded
        updateEvents(LockSensorUnsyncEvent.Unsyncing)
        viewModelScope.launch {
            val result = try {
                lockRepository.unsyncDevice(
                    lockSerial = lockSerial,
                    sensorType = sensorType,
                )
                // Analytics is sent only after unsyncDevice returns without throwing.
                logUnsyncAnalytic()
                unsyncedSensor = sensor
                LockSensorUnsyncEvent.UnsyncSuccess
            } catch (e: CancellationException) {
                // Rethrowing lets the coroutine end as cancelled when the scope is cleared,
                // instead of reporting UnsyncFailure.
                throw e
            } catch (e: Exception) {
                LockSensorUnsyncEvent.UnsyncFailure
            }
            updateEvents(result)
        }
    }

    private fun logUnsyncAnalytic() {
        // The pairs are spread into the vararg parameter; the device type is always the lock, and
        // the sensor type goes under device_sync_type.
        analyticsRepository.send(
            AnalyticsEvent.Device_Settings_Sync_Device,
            *arrayOf(
                "serial" to route.lockSerial,
                "type" to PbSensorType.LOCK.getAnalyticsTypeParamValue(),
                "device_sync_type" to route.sensorType.getAnalyticsTypeParamValue(),
                "action" to "unsync"
            )
        )
    }

    private fun updateEvents(event: LockSensorUnsyncEvent) {
        // Appends without deduplication, so the same event can appear more than once, for example
        // Unsyncing after two taps.
        events.update { it + event }
    }

    fun handleEvent(event: LockSensorUnsyncEvent) {
        // Removes every copy equal to the handled event, not just the first: with [Unsyncing,
        // UnsyncSuccess, Unsyncing], handling Unsyncing leaves [UnsyncSuccess].
        events.update {
            it.filter { previousEvent ->
                previousEvent != event
            }
        }
    }

    fun refresh() {
        // Runs in viewModelScope, so a reload still in progress is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            deviceSettingRepository.refresh(false)
        }
    }
}
