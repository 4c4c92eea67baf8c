/*
 * Backs the screen that puts a lock into pairing mode for one sensor type. The typed route gives
 * the lock serial and sensor type, which select the page text, the sensor image and the device
 * settings to observe. uiState merges the local pairing flag and queued events with those settings
 * into one state for the UI. setScanMode sends the pairing request and queues a success or failure
 * event. The UI is expected to pass each event back to handleEvent once it is shown, so the event
 * is not delivered again.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.features.settings.device_settings_v2.toLockPairSensorName
import com.normetra.mobile.network.data.PbSensorType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LockSensorSyncViewModel(
    private val lockRepository: LockRepository,
    private val productResourceRepository: ProductResourceRepository,
    deviceSettingRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The typed route is decoded once; lockSerial and sensorType from it feed every repository
     * call and all page text.
     */
    private val routeData = savedStateHandle.toRoute<LockSensorSyncRoute>()

    /**
     * Holds only what this ViewModel changes itself: the pairing flag and the queue of one-shot
     * events.
     */
    private val localState = MutableStateFlow(LockSensorSyncLocalState())
    /**
     * Collectors see the default LockSensorSyncUiState until the settings flow yields a non-null
     * value. WhileSubscribed stops collecting upstream when no collector remains. The page content
     * is rebuilt on each emission from either source.
     */
    val uiState = localState.combine(
        deviceSettingRepository.getDeviceSettings(serial = routeData.lockSerial).filterNotNull()
    ) { state, settings ->
        LockSensorSyncUiState(
            isPairing = state.isPairing,
            pageContent = LockSensorSyncPageContent(
                label = CharSequenceHolder.Resource(R.string.smart_lock_text),
                headline = routeData.sensorType.getHeadLine(),
                body = routeData.sensorType.getBody(),
                primaryButtonText = routeData.sensorType.getButtonText(),
                sensorTypeName = routeData.sensorType.toLockPairSensorName().let(CharSequenceHolder::Resource),
                sensorName = settings.name,
                sensorImage = productResourceRepository.getSensorPairedImage(routeData.sensorType)
            ),
            events = state.events
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LockSensorSyncUiState())

    fun setScanMode() {
        // The flag is set before launching, so the UI shows progress at once, before the coroutine
        // starts.
        localState.update { it.copy(isPairing = true) }

        viewModelScope.launch {
            try {
                // Suspends until the repository finishes; any thrown exception other than
                // cancellation becomes a ParingModeFailure event.
                lockRepository.setPairingMode(routeData.lockSerial, routeData.sensorType)

                localState.update {
                    it.copy(
                        events = it.events + LockSensorSyncEvent.ParingModeSuccess
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // queued as a failure.
                throw e
            } catch (e: Exception) {
                localState.update {
                    it.copy(
                        events = it.events + LockSensorSyncEvent.ParingModeFailure
                    )
                }
            } finally {
                // Runs after success, failure and cancellation alike, so isPairing never stays
                // true once the request ends.
                localState.update { it.copy(isPairing = false) }
            }
        }
    }

    fun handleEvent(event: LockSensorSyncEvent) {
        // Removes the handled event so later emissions do not deliver it again.
        localState.update { it.copy(events = it.events - event) }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun PbSensorType.getHeadLine(): CharSequenceHolder.Resource {
        // ENTRY_SENSOR and PIN_PAD share one headline. Any other type throws IllegalStateException
        // while uiState is being built, and the same holds for body and button text.
        val headline = when (this) {
            PbSensorType.ENTRY_SENSOR -> R.string.lock_sync_sensor_headline
            PbSensorType.PIN_PAD -> R.string.lock_sync_sensor_headline
            else -> error("Unsupported sensor type: $this")
        }
        return CharSequenceHolder.Resource(headline)
    }

    private fun PbSensorType.getBody(): CharSequenceHolder.Resource {
        val body = when (this) {
            PbSensorType.ENTRY_SENSOR -> R.string.lock_sync_entry_sensor_body
            PbSensorType.PIN_PAD -> R.string.lock_sync_pin_pad_body
            else -> error("Unsupported sensor type: $this")
        }
        return CharSequenceHolder.Resource(body)
    }

    private fun PbSensorType.getButtonText(): CharSequenceHolder.Resource {
        val buttonText = when (this) {
            PbSensorType.ENTRY_SENSOR -> R.string.lock_sync_entry_sensory_primary_button
            PbSensorType.PIN_PAD -> R.string.lock_sync_pin_pad_primary_button
            else -> error("Unsupported sensor type: $this")
        }
        return CharSequenceHolder.Resource(buttonText)
    }
}
